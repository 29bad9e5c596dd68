/*
 * Declares the operations for playing, pausing, zooming and tracking the remaining time of tweet
 * videos, each tied to the TweetVideo concerned.
 */
package io.melsator.sdk.twitter.view.internal.media

import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetVideoInput

internal interface TweetVideoController {

    fun play(video: TweetVideo, playerView: TweetVideoPlayerView, seekTo: Long? = null)

    fun pause(video: TweetVideo, needRelease: Boolean)

    fun zoom(input: TweetVideoInput)

    fun getRemainedDuration(video: TweetVideo): Long?

    fun playerViewAttached(video: TweetVideo, playerView: TweetVideoPlayerView)
}
