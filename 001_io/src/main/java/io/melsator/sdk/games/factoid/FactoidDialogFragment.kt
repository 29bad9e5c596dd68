/*
 * Shows one factoid in a full-screen dialog as either an image or a video, using a view model
 * scoped to the parent fragment so both read the same state. Setup attaches a media provider and
 * sets margins by orientation, then state is collected while the view is started, and each state
 * that has a factoid redraws the content. A video player is attached only while the state's
 * fullScreen flag is set and is detached otherwise. Tapping the content toggles the details and
 * the close button together. Closing releases playback before dismissing.
 */
package io.melsator.sdk.games.factoid

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.common.mvi.collectWhenStarted
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentDialogFactoidBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FactoidDialogFragment : SLRBaseDialogFragment(R.layout.slr_fragment_dialog_factoid, SlrFragmentDialogFactoidBinding::bind), SLRMediaControlDelegate {

    override var mediaProvider: MediaProvider? = null
    override var videoController: SLRVideoController? = null
    override var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * requireParentFragment throws if this dialog is not shown from inside a fragment.
     */
    private val viewModel by viewModel<FactoidViewModel>(ownerProducer = { requireParentFragment() })
    private val binding get() = viewBinding as SlrFragmentDialogFactoidBinding

    override fun getTheme() = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!requireContext().isScreenPortrait()) setFullscreen()
        // Back presses go through close() instead of a plain cancel, so playback is released
        // first.
        isCancelable = false
        setOnBackPressListener { close() }
        setupUI()
        bind()
    }

    /**
     * The delegate references are dropped before super, so the fragment no longer points at player
     * objects of a destroyed view.
     */
    override fun onDestroyView() {
        mediaProvider = null
        videoController = null
        lifecycleObserver = null
        super.onDestroyView()
    }

    private fun setupUI() = with(binding) {
        // With no SDK host, the provider is created with a null ducking handler.
        val duckingRequestHandler = findSdkHost()?.duckingRequestHandler
        mediaProvider = createCustomFactoidMediaProvider(viewModel, duckingRequestHandler)
        slCloseButton.setOnClickListener { close() }
        val isPortrait = requireContext().isScreenPortrait()
        // In portrait this gives an 8dp top margin and no side margins. In landscape it gives no
        // top margin and 8dp at start and end.
        slContentView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = if (isPortrait) 8f.dp else 0
            marginEnd = if (!isPortrait) 8f.dp else 0
            marginStart = if (!isPortrait) 8f.dp else 0
        }
    }

    private fun bind() {
        viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
            state.factoid?.let { factoid ->
                val flipInfoVisibility = {
                    with(binding) {
                        slContentView.flipDetailsVisibility()
                        // INVISIBLE keeps the button's layout space. A GONE button also becomes
                        // VISIBLE here.
                        slCloseButton.visibility = if (slCloseButton.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                    }
                }
                with(binding) {
                    with(slContentView) {
                        val video = factoid.video
                        if (video != null) {
                            if (state.fullScreen) {
                                // If no player is created, nothing is set up, and controller and
                                // observer keep their earlier values.
                                mediaProvider?.createVideoPlayer(video)?.let { player ->
                                    videoView.setup(video.thumbnail, player, mediaProvider!!, true).also { response ->
                                        videoController = response.first
                                        // setup returns a pair: a controller first, then a
                                        // lifecycle observer.
                                        lifecycleObserver = response.second
                                    }
                                    icon = video.thumbnail
                                    videoView.playerView?.getView()?.setOnClickListener { flipInfoVisibility() }
                                }
                            } else {
                                // Leaving full screen detaches the player view and forgets the
                                // controller and observer.
                                videoView.attachPlayerView(null)
                                videoController = null
                                lifecycleObserver = null
                            }
                        } else {
                            image = factoid.image
                            icon = factoid.notificationImage
                        }
                        // Falls back to the notification title when the factoid has no title.
                        title = factoid.title ?: factoid.notificationTitle
                    }
                    // The click listener is set again on every emitted state.
                    root.setOnClickListener { flipInfoVisibility() }
                }
            }
        }
    }

    private fun close() {
        // Runs in this order: the observer is removed, then the player view is detached, then full
        // screen is turned off in the provider, and only then is the dialog dismissed.
        removeObserver()
        binding.slContentView.videoView.attachPlayerView(null)
        mediaProvider?.setFullScreen(false)
        dismiss()
    }
}
