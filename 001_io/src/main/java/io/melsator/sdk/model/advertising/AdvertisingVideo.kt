/*
 * Carries one advertising video with its URLs and a background color kept as plain text.
 */
package io.melsator.sdk.model.advertising

data class AdvertisingVideo(
    val name: String,
    val previewUrl: String,
    val fileUrl: String,
    val backgroundColor: String
)
