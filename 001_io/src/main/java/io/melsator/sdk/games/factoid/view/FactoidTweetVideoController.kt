/*
 * Plays tweet videos through a MediaProvider, which creates and releases players and opens the
 * fullscreen dialog. A fullscreen flag decides what happens when a player view attaches: while
 * fullscreen, the view is only stored; otherwise the matching video resumes if the provider
 * reports playback.
 */
package io.melsator.sdk.games.factoid.view

import io.melsator.common.views.video.MediaProvider
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.BaseTweetVideoController
import io.melsator.sdk.twitter.TweetVideoInput
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView

internal class FactoidTweetVideoController(private val mediaProvider: MediaProvider) :
    BaseTweetVideoController() {

    override var tweetVideo: TweetVideo? = null
    override fun showTweetVideoDialogFragment(input: TweetVideoInput) {
        // The flag is set before pausing, so views attached while the dialog is open are only
        // stored and not played.
        openedFullScreen = true
        onPause()
        // When the dialog closes, the provider's playing state is copied from the player, and
        // inline playback resumes only if that player is still playing.
        mediaProvider.showTweetVideoDialogFragment(input)?.doOnClose = {
            mediaProvider.setFullScreen(false)
            openedFullScreen = false
            mediaProvider.isPlaying = getPlayer(input.video)?.isPlaying() == true
            if (getPlayer(input.video)?.isPlaying() == true) {
                onResume()
            }
        }
    }

    override fun getPlayer(video: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
        return mediaProvider.createVideoPlayer(video, forceCreate)
    }

    override fun releasePlayer(video: TweetVideo) {
        mediaProvider.releasePlayer(video)
    }

    override fun playerViewAttached(video: TweetVideo, playerView: TweetVideoPlayerView) {
        if (openedFullScreen.not()) {
            // Only the video whose url matches the current tweetVideo restarts, which keeps other
            // attached videos paused.
            if (tweetVideo?.url == video.url && mediaProvider.isPlaying) {
                play(video, playerView)
            }
        } else {
            this.playerView = playerView
        }
    }

}
