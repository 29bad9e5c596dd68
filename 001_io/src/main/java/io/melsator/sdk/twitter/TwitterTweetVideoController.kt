/*
 * Implements the storage and player hooks of BaseTweetVideoController through the fragment's
 * playerViewModel, and the full-screen hook through a dialog. Opening full screen marks
 * openedFullScreen and pauses inline playback before the dialog appears; the close callback clears
 * the flag first and then checks the player.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.social.TweetVideo

/**
 * Video controller of the tweets list. The current video is kept in the fragment's player view
 * model, and players come from its cache, so both outlive the fragment's view.
 */
internal class TwitterTweetVideoController(
    private val fragment: TwitterFragment
) : BaseTweetVideoController() {

    override var tweetVideo: TweetVideo?
        get() = fragment.playerViewModel.tweetVideo
        set(value) {
            fragment.playerViewModel.tweetVideo = value
        }

    override fun showTweetVideoDialogFragment(input: TweetVideoInput) {
        // Inline playback pauses while the full-screen dialog owns the player.
        openedFullScreen = true
        onPause()
        // doOnClose is assigned before show, and the dialog goes on the child fragment manager
        // under its class's simple name, so it belongs to this fragment.
        TweetVideoDialogFragment.newInstance(input).also { dialog ->
            dialog.doOnClose = {
                openedFullScreen = false
                // Inline playback resumes only if the player kept playing during full screen.
                if (getPlayer(input.video, false)?.isPlaying() == true) {
                    onResume()
                }
            }
        }.show(fragment.childFragmentManager, TweetVideoDialogFragment::class.java.simpleName)
    }

    override fun getPlayer(video: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
        return fragment.playerViewModel.getPlayer(video, forceCreate)
    }

    override fun releasePlayer(video: TweetVideo) {
        fragment.playerViewModel.releasePlayer(video)
    }
}
