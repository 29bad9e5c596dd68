/*
 * Keeps one video player per video URL. getPlayer creates players through MelsaTor's provider and
 * caches them, and releasePlayer and release free them and remove them from the map.
 */
package io.melsator.sdk.twitter.view.internal.media

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.social.TweetVideo

internal class TweetVideoComponent : TweetVideoPlayerCache {

    /**
     * Keyed by URL, so TweetVideo objects with equal URLs share one player.
     */
    private val playersCache: MutableMap<TweetVideo.Url, SLRVideoPlayer> =
        mutableMapOf()

    override fun getPlayer(video: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
        var player = playersCache[video.url]
        if (player == null) {
            // With forceCreate false, a cache miss returns null and creates nothing.
            if (forceCreate) {
                player = MelsaTor.videoPlayerProvider?.getVideoPlayer(
                    video.url.value,
                    if (video.isHlsType()) {
                        SLRVideoPlayer.Type.HLS
                    } else {
                        SLRVideoPlayer.Type.DEFAULT
                    },
                    if (video.isLooping()) {
                        SLRVideoPlayer.RepeatMode.ONE
                    } else {
                        SLRVideoPlayer.RepeatMode.OFF
                    }
                )
                // A null from the provider is not cached, so a later call tries to create the
                // player again.
                if (player != null) {
                    playersCache[video.url] = player
                }
            }
        }
        return player
    }

    override fun releasePlayer(video: TweetVideo) {
        val player = playersCache[video.url]
        player?.release()
        // A later getPlayer for this URL builds a new player. An uncached URL does nothing here.
        playersCache.remove(video.url)
    }

    override fun release() {
        // Each player is released before clear, so no cached player is dropped without being
        // released.
        playersCache.forEach { it.value.release() }
        playersCache.clear()
    }
}
