/*
 * Carries one advertising image: its name, preview and file URLs, and placement.
 */
package io.melsator.sdk.model.advertising

data class AdvertisingImage(
    val name: String,
    val previewUrl: String,
    val fileUrl: String,
    val placement: AdvertisingPlacement
)
