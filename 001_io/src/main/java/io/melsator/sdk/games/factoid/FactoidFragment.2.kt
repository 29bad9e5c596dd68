package io.melsator.sdk.games.factoid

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

fun Fragment.createCustomFactoidMediaProvider(
    insightViewModel: FactoidViewModel,
    duckingRequestHandler: ((
        isAuthorized: Boolean,
        data: DuckingRequest,
    ) -> Unit)?,
    showFactoid: (() -> Unit)? = null
) = object : MediaProvider {
    // Lazy, so the controller is built only on first use and is handed this provider; the ducking
    // handler is copied in once at that point.
    override val factoidTweetVideoController: FactoidTweetVideoController by lazy {
        FactoidTweetVideoController(this).apply {
            this.duckingRequestHandler = duckingRequestHandler
        }
    }

    // Resolved on every read, so it follows the fragment's current view lifecycle and throws if
    // the fragment has no view.
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        return insightViewModel.getVideoPlayer(video)
    }


    // Full screen uses a SURFACE view, inline uses a TEXTURE view; requireContext throws if the
    // fragment is detached.
    override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? {
        return insightViewModel.getVideoPlayerView(
            requireContext(),
            if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
        )
    }

    override var isPlaying: Boolean
        get() = insightViewModel.isVideoPlaying()
        set(value) {
            insightViewModel.setVideoPlaying(value)
        }

    // Tweet dialogs, tweet players and close are not handled here; these return null or do
    // nothing.
    override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
        return null
    }

    override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
        return null
    }

    override fun releasePlayer(tweetVideo: TweetVideo) {
    }

    override fun createVideoPlayer(
        tweetVideo: TweetVideo,
        forceCreate: Boolean
    ): Void? {
        return null
    }

    override fun setFullScreen(fullScreen: Boolean) {
        insightViewModel.setFullScreen(fullScreen)
    }

    override fun showFactoidDialog() {
        // Full screen is set before the callback, so showFactoid runs with the view model already
        // in full-screen mode.
        setFullScreen(true)
        showFactoid?.invoke()
    }

    override fun onClose() {
    }
}
