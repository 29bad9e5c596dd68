/*
 * Shows a full-screen dialog that plays a tweet's video on a player obtained from
 * TweetPlayerViewModel, with the account name and avatar above it. The TweetVideoInput arrives as
 * a serializable argument set by newInstance, and each lifecycle callback reads it again to look
 * up the player for the same video. onAttach records whether playback was running, onResume
 * reattaches the listener and resumes, and onPause either pauses or, once closing has begun, calls
 * doOnClose. The shared listener keeps isOnPause current, asks the host to duck audio, loops
 * finished videos and releases the player on IO errors.
 */
package io.melsator.sdk.twitter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import coil.request.ImageRequest

import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.common.extensions.toast
import io.melsator.common.mvi.DefaultViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentDialogTweetVideoBinding
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.IOException

private const val TAG = "TweetVideoDialogFragment"

internal class TweetVideoDialogFragment :
    SLRBaseDialogFragment(R.layout.slr_fragment_dialog_tweet_video, SlrFragmentDialogTweetVideoBinding::bind) {

    private val binding get() = viewBinding as SlrFragmentDialogTweetVideoBinding

    internal val playerViewModel: TweetPlayerViewModel by viewModel()
    private val viewModel: DefaultViewModel by viewModel()
    var doOnClose: (() -> Unit)? = null

    /**
     * Set only by doBeforeDismiss; once true, onPause calls doOnClose instead of pausing the
     * player.
     */
    private var backPressed = false
    /**
     * True means onResume will not call play; the listener and onAttach keep it in step with the
     * player.
     */
    private var isOnPause = false

    override fun getTheme() = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!requireContext().isScreenPortrait()) {
            setFullscreen()
        }
        isCancelable = false

        val input = getInput()
        val player = playerViewModel.getPlayer(input.video)
        playerViewModel.releaseOnCleared = false
        getPlayerView(input.video)?.apply {
            player?.let { setVideoPlayer(it) }
        }

        binding.slrCloseIcon.setOnClickListener {
            viewModel.triggerInteractionEvent(category = CommonCategory.TWITTER)
            doBeforeDismiss()
            dismiss()
        }

        with(binding.accountInfo) {
            slrFullNameView.text = input.accountName
            slrAvatarView.context.imageLoader().enqueue(
                ImageRequest.Builder(slrAvatarView.context)
                    .data(input.accountImage)
                    .target(slrAvatarView)
                    .build()
            )
        }
        setOnBackPressListener(::doBeforeDismiss)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val player = playerViewModel.getPlayer(getInput().video)
        // A missing player or one that is not playing gives true, so playback resumes only if it
        // was already running when the dialog attached.
        isOnPause = player?.isPlaying() != true
    }

    override fun onResume() {
        super.onResume()
        val input = getInput()
        playerViewModel.getPlayer(input.video)?.apply {
            addListener(playerListener)
            // restart from the beginning if the video has already reached its end
            if (input.video.mediaType == "video" && getCurrentPosition() >= getDuration() && getDuration() >= 1) {
                seekTo(0)
            }
            if (!isOnPause) {
                play()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        playerViewModel.getPlayer(getInput().video)?.apply {
            removeListener(playerListener)
            // When closing, the player is left unpaused and doOnClose receives control with
            // playback in its current state.
            if (backPressed) {
                doOnClose?.invoke()
            } else {
                pause()
            }
        }
    }

    private fun doBeforeDismiss() {
        backPressed = true
        // Removing the listener first stops the ENDED loop and the ducking calls while the dialog
        // is being dismissed.
        playerViewModel.getPlayer(getInput().video)?.removeListener(playerListener)
    }

    /**
     * If the argument is absent, the cast of null to the non-null type throws before
     * requireNotNull runs, so the dialog must be built through newInstance.
     */
    private fun getInput() = requireNotNull(arguments?.getSerializable(INPUT_EXTRA) as TweetVideoInput)

    private fun getPlayerView(item: TweetVideo): SLRVideoPlayerView? {
        return playerViewModel.getVideoPlayerView(
            requireContext(),
            SLRVideoPlayerView.Type.SURFACE
        )?.apply {
            setShowControls(item.showVideoControls)
            setResizeMode(SLRVideoPlayerView.ResizeMode.FIT)
            getView().layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (binding.container as ViewGroup).addView(getView(), 0)
        }
    }

    private val playerListener: SLRVideoPlayer.Listener = object : SLRVideoPlayer.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // isOnPause tracks the last reported state, so a later onResume restarts playback only
            // when the video was playing.
            isOnPause = !isPlaying
            // The host is told whether playback is active, tagged as a TWITTER request.
            this@TweetVideoDialogFragment.findSdkHost()?.duckingRequestHandler?.invoke(
                isPlaying,
                DuckingRequest.TWITTER
            )
        }

        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            // loop the video when playback ends
            val input = getInput()
            // Only media of type "video" loop; ENDED triggers a seek to the start and play again.
            if (input.video.mediaType == "video" && state == SLRVideoPlayer.State.ENDED) {
                playerViewModel
                    .getPlayer(input.video)?.apply {
                        seekTo(0)
                        play()
                    }
            }
        }

        override fun onPlayerError(cause: Throwable?) {
            cause?.let {
                SLRLog.e(TAG, "onPlayerError ${cause.message}")
                // Only IOException gets handling; any other error is just logged, and a null cause
                // is ignored.
                when (cause) {
                    is IOException -> {
                        val input = getInput()
                        playerViewModel
                            .getPlayer(input.video)?.apply {
                                pause()
                                removeListener(this@TweetVideoDialogFragment.playerListener)
                            }
                        // The listener is removed before release, so no more callbacks arrive for
                        // the released player.
                        playerViewModel.releasePlayer(input.video)
                        toast(getString(R.string.slr_video_is_not_available))
                    }
                }
            }
        }
    }

    companion object {
        private const val INPUT_EXTRA = "INPUT_EXTRA"
        /**
         * Stores the input under INPUT_EXTRA, which getInput reads back in every lifecycle
         * callback.
         */
        fun newInstance(input: TweetVideoInput) =
            TweetVideoDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(INPUT_EXTRA, input)
                }
            }
    }
}
