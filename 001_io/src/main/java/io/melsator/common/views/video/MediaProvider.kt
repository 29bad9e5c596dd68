/*
 * Declares what a host supplies to media views: playback state, player views and players, a
 * lifecycle owner, and tweet photo, tweet video and factoid dialogs. SLRMediaControlDelegate calls
 * onClose, lifecycleOwner and showFactoidDialog through it.
 */
package io.melsator.common.views.video

import androidx.lifecycle.LifecycleOwner

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

internal interface MediaProvider {
    var isPlaying: Boolean
    fun setFullScreen(fullScreen: Boolean)
    /**
     * The return type is nullable, so callers must handle getting no view back.
     */
    fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView?
    fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer?
    val lifecycleOwner: LifecycleOwner
    fun onClose()
    fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment?
    fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment?
    fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer?
    fun releasePlayer(tweetVideo: TweetVideo)
    fun showFactoidDialog()
    val factoidTweetVideoController: FactoidTweetVideoController
}
