/*
 * Defines a view that shows a given player, pauses with play-button and reset options, and
 * displays the remaining time, which may be null.
 */
package io.melsator.sdk.twitter.view.internal.media

import android.view.View

import io.melsator.sdk.SLRVideoPlayer

internal interface TweetVideoPlayerView {

    val view: View

    fun play(player: SLRVideoPlayer)

    fun pause(showPlayButton: Boolean, needReset: Boolean)

    fun remainedDurationChanged(duration: Long?)
}
