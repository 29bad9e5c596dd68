/*
 * Resolves a picked URI to a file and launches the cropper; if no file is returned, nothing
 * happens.
 */
package io.melsator.auth.ui.content

import android.net.Uri

import io.melsator.auth.utils.Files

internal suspend fun AuthProfileEditFragment.cropPickedMedia(uri: Uri) {
    Files.getFileFromUri(requireContext(), uri)?.let {
        launchCropper(it)
    }
}
