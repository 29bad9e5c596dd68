/*
 * Shows one promotion video full screen in a dialog, reading the video from a view model it shares
 * with its parent fragment. onViewCreated runs setupUI first, which creates the media provider,
 * and then bind, which builds the player from that provider. Tapping the video or the root toggles
 * the details and the close button together. Every exit, by close button or back press, goes
 * through close.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentDialogFactoidBinding
import io.melsator.sdk.main.createFactoidMediaProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PromotionDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_factoid,
    SlrFragmentDialogFactoidBinding::bind
),
    SLRMediaControlDelegate {

    /**
     * The base class holds the binding as a general type, so this cast only works while the view
     * exists.
     */
    private val binding: SlrFragmentDialogFactoidBinding
        get() = viewBinding as SlrFragmentDialogFactoidBinding

    // shared with the parent fragment
    private val viewModel: PromotionsViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * These delegate fields are set in setupUI and bind, and cleared in onDestroyView so the
     * dialog holds no player objects after its view is gone.
     */
    override var mediaProvider: MediaProvider? = null
    override var videoController: SLRVideoController? = null
    override var lifecycleObserver: DefaultLifecycleObserver? = null

    private fun setupUI() {
        mediaProvider = createFactoidMediaProvider(viewModel, findSdkHost()?.duckingRequestHandler)

        binding.run {
            // Close
            slCloseButton.setOnClickListener { close() }

            // Content view margins depend on orientation
            val isScreenPortrait = requireContext().isScreenPortrait()
            slContentView.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // In portrait only the top margin is 8dp; in landscape the top is 0 and start
                    // and end get 8dp each.
                    topMargin = if (isScreenPortrait) 8f.dp else 0
                    marginEnd = if (!isScreenPortrait) 8f.dp else 0
                    marginStart = if (!isScreenPortrait) 8f.dp else 0
                }
            }
        }
    }

    private fun bind() = binding.run {
        // With no video in the current state the dialog closes at once and nothing below is bound.
        val video = viewModel.currentState.video
            ?: return@run close()

        // Both views flip in one step, so the details and the close button stay in the same state.
        fun flipInfoVisibility() {
            slContentView.flipDetailsVisibility()
            slCloseButton.visibility =
                if (slCloseButton.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }

        slContentView.apply {
            val provider = mediaProvider
            val player = provider?.createVideoPlayer(video)
            // If either the provider or the player is null, the controller and observer stay null
            // and only the root click is wired.
            if (provider != null && player != null) {
                val (controller, observer) = videoView.setup(
                    thumbnail = video.thumbnail,
                    videoPlayer = player,
                    mediaProvider = provider,
                    isFullScreen = true
                )
                videoController = controller
                lifecycleObserver = observer
                icon = video.thumbnail
                videoView.playerView?.getView()?.setOnClickListener {
                    flipInfoVisibility()
                }
            }
        }
        root.setOnClickListener {
            flipInfoVisibility()
        }
    }

    private fun close() {
        // The observer is removed and the player view detached before dismiss; the shared view
        // model's full-screen flag is reset last.
        removeObserver()
        binding.slContentView.videoView.attachPlayerView(null)
        mediaProvider?.setFullScreen(false)
        dismiss()
        viewModel.setFullScreen(false)
    }

    override fun getTheme(): Int = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Full-screen window mode is applied only in landscape.
        if (!requireContext().isScreenPortrait()) {
            setFullscreen()
        }
        // Outside touches cannot dismiss the dialog, and back is sent to close, so every exit goes
        // through close.
        isCancelable = false
        setOnBackPressListener { close() }

        setupUI()
        bind()
    }

    override fun onDestroyView() {
        mediaProvider = null
        videoController = null
        lifecycleObserver = null
        super.onDestroyView()
    }
}
