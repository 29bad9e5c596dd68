/*
 * Shows a factoid overlay with an optional video or image, a title, a description, a link button,
 * a countdown timer and a close icon. In onCreate the factoid JSON from the navigation arguments
 * is decoded and passed to the view model with the id. onViewCreated then runs setupUI, which
 * builds the MediaProvider, and bind, which collects the view-model flows; each state emission
 * with a factoid calls showFactoid. The provider from createCustomFactoidMediaProvider sends
 * player creation, the playing flag and full-screen state to the view model. mediaProvider,
 * videoController and lifecycleObserver are set while the view exists and are cleared in
 * onDestroyView.
 */
package io.melsator.sdk.games.factoid

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import coil.load
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.collectWhenStarted
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentFactoidBinding
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.games.question.view.setRoundedCorners
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.isLBar
import io.melsator.sdk.main.setupOverlayBg
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput
import kotlinx.serialization.decodeFromString
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SdkHostOptionsChangeListener through setOverlayLandscapeMode and
 * SLRMediaControlDelegate through the three overridden media properties.
 */
internal class FactoidFragment : OverlayFragment(R.layout.slr_fragment_factoid, SlrFragmentFactoidBinding::bind), SdkHostOptionsChangeListener, SLRMediaControlDelegate {

    private val args: FactoidFragmentArgs by navArgs()
    private val viewModel: FactoidViewModel by viewModel()
    /**
     * Casts the base class viewBinding, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    private val binding: SlrFragmentFactoidBinding get() = viewBinding as SlrFragmentFactoidBinding

    /**
     * Set by setupUI and showFactoid for the inline video, and reset to null in onDestroyView.
     */
    override var mediaProvider: MediaProvider? = null
    override var videoController: SLRVideoController? = null
    override var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Must run before bind, because showFactoid reads mediaProvider when the first state arrives;
     * onViewCreated keeps that order.
     */
    private fun setupUI() {
        val duckingRequestHandler = findSdkHost()?.duckingRequestHandler
        // The lambda opens FactoidDialogFragment on the child fragment manager; the provider calls
        // it from showFactoidDialog after switching to full screen.
        mediaProvider = createCustomFactoidMediaProvider(viewModel, duckingRequestHandler) {
            FactoidDialogFragment().show(
                childFragmentManager, FactoidDialogFragment::class.java.simpleName
            )
        }
        setupToolbarWithNavController(titleRes = R.string.slr_predictions_question_insight, navIconResource = R.drawable.slr_ic_insight_24dp, navIconClickable = false)
        findSdkHost()?.let {
            // Landscape overlay mode is applied only when the screen is not portrait; in portrait
            // the layout's own params stay untouched.
            if (!requireContext().isScreenPortrait()) {
                setOverlayLandscapeMode(it.overlayLandscapeMode)
            }
        }
        val showFullScreenOnClick = View.OnClickListener {
            showFullScreenVideo()
        }
        binding.slFactoidView.slVideoView.expandButton.setOnClickListener(showFullScreenOnClick)
        binding.slFactoidView.slImageView.setOnClickListener(showFullScreenOnClick)
    }

    private fun bind() {
        with(binding) {
            // One-shot events are handled only while resumed. Close pops the host's top navigator,
            // not this fragment's own nav controller.
            viewModel.viewEvents.collectWhenResumed { viewEvent ->
                when (viewEvent) {
                    is SLRShowLoading -> showProgressCircle(viewEvent.isLoading)
                    is SLRShowError -> showError(viewEvent.message)
                    is PlayerEvents.StartPlay -> slFactoidView.slVideoView.onPlayClicked?.invoke()
                    is PlayerEvents.Close -> findSdkHost()?.topNavigator?.popBackStack()
                }
            }

            // Tied to viewLifecycleOwner, and a state with a null factoid renders nothing. Every
            // emission reruns showFactoid, so a non-full-screen state sets up the inline player
            // again.
            viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
                state.factoid?.let { factoid ->
                    showFactoid(factoid, state.fullScreen)
                }
            }

            viewModel.closeIconVisible.collectWhenStarted { isVisible ->
                if (findSdkHost()?.isPromotionAndInsightOverlayCloseButtonShownAlways == true) {
                    toolbar.toolbarCloseImage.visibility = View.VISIBLE
                } else {
                    toolbar.toolbarCloseImage.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }

            viewModel.countDown.collectWhenStarted { countDown ->
                slTimer.setTime(countDown)
            }
        }
    }

    /**
     * Video wins over image: the video branch ends in Unit, not null, so the elvis falls through
     * to the image only when factoid.video is null.
     */
    private fun showFactoid(factoid: Factoid, fullScreen: Boolean) {
        val factoidView = binding.slFactoidView
        factoid.video?.let { video ->
            factoidView.slMediaContainer.visible()
            factoidView.slVideoView.visible()

            // In full screen the inline view lets go of the player view and drops its controller
            // and observer.
            if (fullScreen) {
                factoidView.slVideoView.attachPlayerView(null)
                videoController = null
                lifecycleObserver = null
            } else {
                val player = mediaProvider?.createVideoPlayer(video)
                val mediaProvider = mediaProvider
                // If either the player or the provider is null, no setup happens and the previous
                // controller and observer are kept.
                if (mediaProvider != null && player != null) {
                    val (createdVideoController, createdLifecycleObserver) = factoidView.slVideoView.setup(video.thumbnail, player, mediaProvider, false)
                    videoController = createdVideoController
                    lifecycleObserver = createdLifecycleObserver
                }
            }
        } ?: factoid.image?.let { image ->
            if (image.isNotEmpty()) {
                factoidView.slMediaContainer.visible()
                factoidView.slImageView.visible()

                if (factoid.imageCrop == QuestionImages.ROUNDED) {
                    factoidView.slImageView.setRoundedCorners()
                }
                factoidView.slImageView.load(image, factoidView.slImageView.context.imageLoader)
            }
        }

        val title = factoid.title
        val description = factoid.description

        // Notification texts are used only when both the title and the description are empty
        val titleAndDescriptionNotEmpty = (!title.isNullOrEmpty() || !description.isNullOrEmpty())

        factoidView.slTitleTV.text = when {
            // A null title stays null and never falls back to the notification title.
            title == null -> null
            title.isEmpty() && !titleAndDescriptionNotEmpty -> factoid.notificationTitle
            else -> title
        }
        // Visibility is decided from the final text, so a notification fallback that is also empty
        // hides the view too.
        factoidView.slTitleTV.visibility = if (factoidView.slTitleTV.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        factoidView.slTitleTV.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Adds 8dp of spacing only when media is shown above the title.
            topMargin = if (factoidView.slMediaContainer.visibility == View.VISIBLE) {
                8f.dp
            } else {
                0
            }
        }

        factoidView.slDescriptionTV.text = when {
            description == null -> null
            description.isEmpty() && !titleAndDescriptionNotEmpty -> factoid.notificationDescription
            else -> description
        }
        factoidView.slDescriptionTV.visibility = if (factoidView.slDescriptionTV.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        factoidView.slDescriptionTV.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Adds spacing when either the media or the title sits above the description.
            topMargin = if (factoidView.slMediaContainer.visibility == View.VISIBLE || factoidView.slTitleTV.visibility == View.VISIBLE) {
                8f.dp
            } else {
                0
            }
        }

        // The button and its listener depend on a non-empty linkUrl. The label is set either way.
        factoidView.slButton.visibility = if (factoid.linkUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        factoidView.slButton.text = factoid.linkLabel
        if (factoid.linkUrl.isNullOrEmpty().not()) {
            factoidView.slButton.setOnClickListener {
                // Shown on the activity's fragment manager rather than the child manager, so the
                // browser dialog is not owned by this fragment.
                BrowserDialogFragment
                    .newInstance(factoid.linkUrl)
                    .show(requireActivity().supportFragmentManager, BrowserDialogFragment::class.java.simpleName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (findSdkHost()?.isPromotionAndInsightOverlayCloseButtonShownAlways == true) {
            viewModel.setShowCloseButton()
        }
        // A null argument gives a null factoid without parsing. A parse failure also gives null,
        // but is logged only when the string is non-empty.
        val factoid = args.factoid?.let { initialFactoid ->
            runCatching {
                json.decodeFromString<Factoid>(initialFactoid)
            }.onFailure {
                if (initialFactoid.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $initialFactoid")
                    it.printStackTrace()
                }
            }.getOrNull()
        }
        // The view model receives the id and the decoded factoid, which may be null.
        viewModel.init(args.id, factoid, args.openedFromHistory)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends a false ducking request for FACTOID when the fragment is destroyed.
        findSdkHost()?.duckingRequestHandler?.invoke(false, DuckingRequest.FACTOID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // Cleared before super so these references do not outlive the view.
        mediaProvider = null
        videoController = null
        lifecycleObserver = null
        super.onDestroyView()
    }

    override fun interceptClosePress(view: ImageView) {
        // Replaces the close handler so that closing pops the host's top navigator.
        view.setOnClickListener {
            findSdkHost()?.topNavigator?.popBackStack()
        }
    }

    override fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        // Guarded because the host may change options while no view binding is available.
        if (canUseBinding) {
            // The container is nullable because it exists only in some layout variants.
            binding.slInsightOverlayContainer?.let { slInsightOverlayContainer ->
                val isLBar = overlayLandscapeMode.isLBar()
                slInsightOverlayContainer.setupOverlayBg(isLBar)
                (slInsightOverlayContainer.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                    params.height = if (isLBar) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                    params.topToTop = if (isLBar) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
                    // Assigning the params back applies the changes and requests a new layout.
                    slInsightOverlayContainer.layoutParams = params
                }
            }
        }
    }

    override fun onBackPressed(view: View?) {
        // Hides the keyboard before leaving through the host's top navigator.
        view?.hideKeyboard()
        findSdkHost()?.topNavigator?.popBackStack()
    }
}

/**
 * Builds a MediaProvider backed by the view model. Its tweet-related members return null or do
 * nothing, so only the factoid video path is active.
 */
internal fun Fragment.createCustomFactoidMediaProvider(
    insightViewModel: FactoidViewModel,
    duckingRequestHandler: ((
        isAuthorized: Boolean,
        data: DuckingRequest,
    ) -> Unit)?,
    showFactoid: (() -> Unit)? = null
) = object : MediaProvider {
    // Created lazily once per provider and given the host's ducking handler.
    override val factoidTweetVideoController: FactoidTweetVideoController by lazy {
        FactoidTweetVideoController(this).apply {
            this.duckingRequestHandler = duckingRequestHandler
        }
    }

    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        return insightViewModel.getVideoPlayer(video)
    }


    override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? {
        // Full screen uses a SURFACE view type and inline playback uses a TEXTURE view type.
        return insightViewModel.getVideoPlayerView(
            requireContext(),
            if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
        )
    }

    // The flag lives in the view model rather than in this provider, which is rebuilt with every
    // view.
    override var isPlaying: Boolean
        get() = insightViewModel.isVideoPlaying
        set(value) {
            insightViewModel.isVideoPlaying = value
        }

    // Tweet dialogs are not offered here; null is returned.
    override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
        return null
    }

    override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
        return null
    }

    // No tweet players are held by this provider, so nothing is released here.
    override fun releasePlayer(tweetVideo: TweetVideo) {
    }

    override fun createVideoPlayer(
        tweetVideo: TweetVideo,
        forceCreate: Boolean
    ): SLRVideoPlayer? {
        return null
    }

    override fun setFullScreen(fullScreen: Boolean) {
        // Updates view-model state; the resulting emission makes showFactoid detach the inline
        // player.
        insightViewModel.setFullScreen(fullScreen)
    }

    override fun showFactoidDialog() {
        // Full screen is set first so the inline view gives up the player before the dialog opens.
        setFullScreen(true)
        showFactoid?.invoke()
    }

    // Closing needs no extra work in this provider.
    override fun onClose() {
    }
}
