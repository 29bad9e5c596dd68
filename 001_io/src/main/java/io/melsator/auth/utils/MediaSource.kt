/*
 * Tags a picked image as taken by the camera or chosen from the gallery.
 */
package io.melsator.auth.utils

/**
 * Where a picked image came from.
 */
enum class MediaSource {
    CAMERA_IMAGE,
    GALLERY,
}
