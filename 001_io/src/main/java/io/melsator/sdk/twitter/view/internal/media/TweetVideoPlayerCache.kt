/*
 * Abstracts per-video player lookup and release. TweetVideoComponent implements it, and
 * TweetPlayerViewModel delegates to it.
 */
package io.melsator.sdk.twitter.view.internal.media

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.social.TweetVideo

internal interface TweetVideoPlayerCache {

    /**
     * Callers that omit forceCreate get a new player on a cache miss.
     */
    fun getPlayer(
        video: TweetVideo,
        forceCreate: Boolean = true
    ): SLRVideoPlayer?

    fun releasePlayer(video: TweetVideo)

    fun release()
}
