/*
 * Builds a MediaProvider for a fragment that sends video, tweet and factoid media requests to a
 * PromotionsViewModel. createMediaProvider supplies callbacks that show tweet video, tweet photo
 * and factoid dialogs on the fragment's childFragmentManager, then hands them to
 * createFactoidMediaProvider. The provider reads the fragment's viewLifecycleOwner and
 * requireContext, so those members need the fragment's view and attached context. Each show method
 * first switches the view model to full screen and then calls its optional dialog callback.
 */
package io.melsator.sdk.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.FactoidDialogFragment
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.main.promotion.PromotionsViewModel
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

/**
 * Each callback creates its dialog and shows it tagged with the dialog class's simple name. The
 * tweet callbacks return that dialog to the provider.
 */
internal fun Fragment.createMediaProvider(
    popupViewModel: PromotionsViewModel,
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
) = createFactoidMediaProvider(
    popupViewModel = popupViewModel,
    duckingRequestHandler = duckingRequestHandler,
    showTweetVideoDialog = {
        TweetVideoDialogFragment.newInstance(it).apply {
            show(
                childFragmentManager,
                TweetVideoDialogFragment::class.java.simpleName
            )
        }
    },
    showTweetPhotoDialog = {
        TweetPhotoDialogFragment.newInstance(it).apply {
            show(
                childFragmentManager,
                TweetPhotoDialogFragment::class.java.simpleName
            )
        }
    },
    showFactoidDialog = {
        FactoidDialogFragment().apply {
            show(
                childFragmentManager,
                FactoidDialogFragment::class.java.simpleName
            )
        }
    }
)

/**
 * The dialog callbacks default to null. In that case the matching show methods still enter full
 * screen, but show nothing and return null.
 */
internal fun Fragment.createFactoidMediaProvider(
    popupViewModel: PromotionsViewModel,
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
    showTweetVideoDialog: ((TweetVideoInput) -> TweetVideoDialogFragment)? = null,
    showTweetPhotoDialog: ((TweetPhotoInput) -> TweetPhotoDialogFragment)? = null,
    showFactoidDialog: (() -> Unit)? = null,

) = object : MediaProvider {

    // Built on first access with the provider itself as the argument. The ducking handler is
    // assigned only at that point.
    override val factoidTweetVideoController : FactoidTweetVideoController
        by lazy {
            FactoidTweetVideoController(this).apply {
                this.duckingRequestHandler = duckingRequestHandler
            }
        }

    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        return popupViewModel.getVideoPlayer(video)

    }

    // Tweet videos never get a player here, whatever forceCreate is.
    override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
        return null
    }

    // Full screen uses a SURFACE view and inline playback uses a TEXTURE view.
    override fun createVideoPlayerView(isFullScreen: Boolean) =
        popupViewModel.getVideoPlayerView(
            requireContext(),
            if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
        )
    // Backed by the view model, so the playing state is kept there rather than in this object.
    override var isPlaying: Boolean
        get() = popupViewModel.isVideoPlaying
        set(value) { popupViewModel.isVideoPlaying = value }

    override fun onClose() = popupViewModel.dismissPopup()

    override fun releasePlayer(tweetVideo: TweetVideo) {
    }

    override fun setFullScreen(fullScreen: Boolean) {
        popupViewModel.setFullScreen(fullScreen)
    }

    override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
        popupViewModel.setFullScreen(true)
        return showTweetVideoDialog?.invoke(input)
    }

    override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
        popupViewModel.setFullScreen(true)
        // Closing the photo dialog leaves full screen. The video and factoid paths set no such
        // close hook here.
        return showTweetPhotoDialog?.invoke(input)?.apply {
            doOnClose = {
                setFullScreen(false)
            }
        }
    }

    override fun showFactoidDialog() {
        popupViewModel.setFullScreen(true)
        showFactoidDialog?.invoke()
    }
}
