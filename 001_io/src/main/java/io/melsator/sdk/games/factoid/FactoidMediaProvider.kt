/*
 * Bridges the shared video and photo views to the factoid tweet screen. Player, player-view and
 * playing-state requests go to FactoidTweetViewModel, and dialog requests go to the optional
 * opener functions passed in. The fragment supplies the context and view lifecycle, so those
 * members only work while its view exists. The full-screen, close and factoid-dialog hooks have
 * empty bodies here.
 */
package io.melsator.sdk.games.factoid

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

internal class FactoidMediaProvider(
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
    private val fragment: Fragment,
    private val tweetViewModel: FactoidTweetViewModel,
    private val showTweetVideoDialog: ((TweetVideoInput) -> TweetVideoDialogFragment)?,
    private val showTweetPhotoDialog: ((TweetPhotoInput) -> TweetPhotoDialogFragment)?,
) : MediaProvider {

    /**
     * Built once, on first access, with this provider as its media source; the nullable ducking
     * handler from the constructor is copied onto it at that point.
     */
    override val factoidTweetVideoController: FactoidTweetVideoController by lazy {
        FactoidTweetVideoController(this).apply {
            this.duckingRequestHandler = duckingRequestHandler
        }
    }

    /**
     * Reads the fragment's view lifecycle on every access, which throws if the fragment currently
     * has no view.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner

    override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        return tweetViewModel.getVideoPlayer(video)
    }

    override fun createVideoPlayer(
        tweetVideo: TweetVideo,
        forceCreate: Boolean
    ): SLRVideoPlayer? {
        return tweetViewModel.getPlayer(tweetVideo, forceCreate)
    }

    override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? {
        // Full-screen views use SURFACE and inline views use TEXTURE; requireContext throws if the
        // fragment is not attached.
        return tweetViewModel.getVideoPlayerView(
            fragment.requireContext(),
            if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
        )
    }

    /**
     * No state is kept here: reads and writes go straight to the view model.
     */
    override var isPlaying: Boolean
        get() = tweetViewModel.isVideoPlaying
        set(value) {
            tweetViewModel.isVideoPlaying = value
        }

    override fun onClose() {
    }

    override fun releasePlayer(tweetVideo: TweetVideo) {
        tweetViewModel.releasePlayer(tweetVideo)
    }

    override fun setFullScreen(fullScreen: Boolean) {
    }

    override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
        return showTweetVideoDialog?.invoke(input)
    }

    override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
        // Yields null when no photo opener was given; otherwise the dialog's close callback routes
        // back through setFullScreen(false).
        val dialog = showTweetPhotoDialog?.invoke(input)
        dialog?.doOnClose = {
            setFullScreen(false)
        }
        return dialog
    }

    override fun showFactoidDialog() {}
}
