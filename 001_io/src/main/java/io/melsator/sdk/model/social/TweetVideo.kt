package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

/**
 * The playable video of a tweet, with the play state the list keeps for it between binds.
 */
@Serializable
data class TweetVideo(
    val videoSource: Url,
    val videoType: String?,
    val videoThumbnailUrl: String?,
    val videoDurationMs: Int,
    val videoIsLooped: Boolean,
    val videoIsHls: Boolean,
    val videoShowControls: Boolean,
) {
    /**
     * Identifies the video: the tweet it belongs to and the variant URL played.
     */
    @Serializable
    data class Url(val tweetId: String?, val url: String) {
        val value: String get() = url
    }

    val url: Url get() = videoSource
    val thumbnail: String? get() = videoThumbnailUrl
    val mediaType: String? get() = videoType
    val duration: Long get() = videoDurationMs.toLong()
    val showVideoControls: Boolean get() = videoShowControls

    /** Kept outside equality, so a playing copy still matches its item. */
    var isPlaying: Boolean = false
    var currentTime: Long = 0L

    fun isLooping(): Boolean = videoIsLooped

    fun isHlsType(): Boolean = videoIsHls
}
