/*
 * Describes one playable video as a serializable value: its thumbnail, its URL, the player type,
 * the repeat mode, and whether it starts muted or auto-plays. toSLRVideo builds one from nullable
 * strings, with autoplay off.
 */
package io.melsator.common.views.video

import io.melsator.sdk.SLRVideoPlayer
import kotlinx.serialization.Serializable

@Serializable
data class SLRVideo(
    val thumbnail: String,
    val url: String,
    val type: SLRVideoPlayer.Type = SLRVideoPlayer.Type.DEFAULT,
    val mode: SLRVideoPlayer.RepeatMode = SLRVideoPlayer.RepeatMode.OFF,
    val isMuted: Boolean = true,
    val isAutoPlay: Boolean = false,
)

fun toSLRVideo(
    url: String?,
    thumbnail: String?,
): SLRVideo? {
    /**
     * If either string is null or empty, the result is null, e.g. a valid URL with an empty
     * thumbnail.
     */
    return if (!url.isNullOrEmpty() && !thumbnail.isNullOrEmpty()) {
        SLRVideo(
            thumbnail = thumbnail,
            url = url,
            type =
                if (url.endsWith(".m3u8")) {
                    // Only a URL ending exactly in .m3u8 plays as HLS, so "a.m3u8?x=1" gets
                    // DEFAULT.
                    SLRVideoPlayer.Type.HLS
                } else {
                    SLRVideoPlayer.Type.DEFAULT
                },
            isAutoPlay = false,
        )
    } else {
        null
    }
}
