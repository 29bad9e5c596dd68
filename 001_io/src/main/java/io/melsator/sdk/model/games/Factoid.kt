package io.melsator.sdk.model.games

import io.melsator.common.views.video.SLRVideo
import kotlinx.serialization.Serializable

/**
 * Serialized form; fields without defaults must be present when decoding.
 */
@Serializable
data class Factoid(
    val title: String?,
    val description: String?,
    val notificationTitle: String?,
    val notificationDescription: String?,
    val video: SLRVideo? = null,
    val image: String? = null,
    val imageCrop: QuestionImages? = null,
    val notificationImage: String?,
    val linkLabel: String? = null,
    val linkUrl: String? = null,
    val autoPlayVideo: Boolean,
    val closeTimer: CloseTimer,
    val notificationEnabled: Boolean = true
) {
    /**
     * Preview image and whether it is a video thumbnail; the video thumbnail wins,
     * otherwise the image is used unless it is cropped as [QuestionImages.ROUNDED].
     */
    fun getPreviewInfo(): Pair<String, Boolean>? {
        // A non-empty thumbnail makes the !! below hold; an empty string counts as missing, so it
        // falls through to the image instead of yielding a blank preview.
        return if (!video?.thumbnail.isNullOrEmpty()) {
            Pair(video!!.thumbnail!!, true)
        } else if (!image.isNullOrEmpty() && imageCrop != QuestionImages.ROUNDED) {
            // A null imageCrop still passes, so an uncropped image is shown. Null means neither
            // source qualifies.
            Pair(image!!, false)
        } else {
            null
        }
    }
}
