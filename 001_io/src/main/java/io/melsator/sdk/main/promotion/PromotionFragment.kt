/*
 * Shows a sponsored promotion overlay inside the SDK host by wiring each PromotionsViewModel flow
 * to a renderer that redraws one part of the binding: media, logo, buttons, the host's L-bar
 * banner, the timer and the why-ad panel. Video goes through a MediaProvider created in
 * onViewCreated. setMedia builds a player and stores the returned controller and lifecycle
 * observer in the SLRMediaControlDelegate fields, and a true fullScreen value clears them. Host
 * state touched while showing (ducking, L-bar container, sheet dragging) is reset in
 * onDestroyView. Closing the overlay and following a link both pop the host's top navigator back
 * stack.
 */
package io.melsator.sdk.main.promotion

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import coil.load
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.SLRVideoView
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView.ResizeMode
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPromotionBinding
import io.melsator.sdk.databinding.SlrPromotionButtonBinding
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.createMediaProvider
import io.melsator.sdk.main.setupOverlayBg
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.Sponsorship
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.overlayCornerRadius
import jp.wasabeef.transformers.coil.RoundedCornersTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SLRMediaControlDelegate so the shared video setup helpers can reach mediaProvider,
 * videoController and lifecycleObserver; setupVideoView replaces the last two each time it builds
 * a player.
 */
internal class PromotionFragment :
    OverlayFragment(R.layout.slr_fragment_promotion, SlrFragmentPromotionBinding::bind),
    SLRMediaControlDelegate {

    private val viewModel: PromotionsViewModel by viewModel()

    /**
     * Stays null until onViewCreated; while it is null, setupVideoView builds no player.
     */
    override var mediaProvider: MediaProvider? = null

    /**
     * Null when no video is set up or while full screen is active; setMuted uses a safe call, so a
     * mute change then only reaches the view.
     */
    override var videoController: SLRVideoController? = null

    override var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Created on the first L-bar banner of each view and reused on later emissions, so the host
     * container keeps a single image view instead of gaining a new one each time.
     */
    private var promotionBannerView: AppCompatImageView? = null

    /**
     * The cast relies on the base class binding the layout with SlrFragmentPromotionBinding::bind,
     * and is valid only while the view exists.
     */
    private val binding: SlrFragmentPromotionBinding
        get() = viewBinding as SlrFragmentPromotionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = findSdkHost()
        // Without a host, or when the host option is off, setShowCloseButton is not called and the
        // view model keeps its own default; the flag is set before init runs.
        if (host != null && host.isPromotionAndInsightOverlayCloseButtonShownAlways) {
            viewModel.setShowCloseButton()
        }
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ducking = findSdkHost()?.duckingRequestHandler
        // Created before bind() so that setMedia, reached from the video, imageUrl and fullScreen
        // collectors, finds a provider to pass to setupVideoView.
        mediaProvider = createMediaProvider(viewModel, ducking)
        bind()

        with(binding) {
            slCloseImage.setOnClickListener { closePromotion() }
            slTimer.setSkipClickListener {
                viewModel.skip()
                // The skip control is hidden at once on click instead of waiting for isSkipVisible
                // to emit.
                slTimer.setSkipVisible(false)
            }
            slVideoView.setMuteClickListener { viewModel.muteToggle() }
        }

        collectWhenStarted(viewModel.viewEvents) { event ->
            if (event is PlayerEvents.Close) closePromotion() else handlePromotionEvent(binding, event)
        }
    }

    /**
     * Undoes what this fragment did to host-owned views: ducking is released for the FACTOID
     * request and the L-bar container is emptied, because the banner view was added there and not
     * to this fragment's layout.
     */
    override fun onDestroyView() {
        findSdkHost()?.let {
            it.duckingRequestHandler(false, DuckingRequest.FACTOID)
            it.lBarContainer?.removeAllViews()
        }
        // Clearing the listener and the reference drops the lambda that captures this fragment,
        // and makes setupLBar create a fresh banner view for the next view.
        promotionBannerView?.setOnClickListener(null)
        promotionBannerView = null
        super.onDestroyView()
    }

    /**
     * Subscribes every view-model flow to its renderer; it runs once per view, from onViewCreated.
     */
    private fun bind() {
        collectWhenStarted(viewModel.lBarBanner, ::setupLBar)
        collectWhenStarted(viewModel.whyAd, ::setupGam)
        collectWhenStarted(viewModel.logo, ::setupLogo)
        collectWhenStarted(viewModel.promotionType, ::setupMedia)
        collectWhenStarted(viewModel.button, ::setupButton)
        collectWhenStarted(viewModel.banner, ::setupContent)
        // True detaches the inline player view and drops the controller and observer so the
        // full-screen dialog owns playback; false calls setMedia with current state to rebuild the
        // inline player.
        collectWhenStarted(viewModel.fullScreen) { fullScreen ->
            if (fullScreen) {
                with(binding) {
                    slVideoView.attachPlayerView(null)
                    videoController = null
                    lifecycleObserver = null
                }
            } else {
                setMedia()
            }
        }
        collectWhenStarted(viewModel.video, ::setMedia)
        // Only imageUrl is passed, so the video argument defaults to currentState.video and a
        // current video is set up again before the image branch runs.
        collectWhenStarted(viewModel.imageUrl) { setMedia(imageUrl = it) }
        collectWhenStarted(viewModel.countDown) { binding.setTimer(it) }
        collectWhenStarted(viewModel.isSkipVisible) { binding.setSkip(it) }
        collectWhenStarted(viewModel.gamOfPlayed) { binding.setGamPlayed(it) }
        // Swiping is allowed or blocked on the host's sheet behaviour, if a host and navigator are
        // present.
        collectWhenStarted(viewModel.overlaySwipeEnable) { enable ->
            findSdkHost()?.topNavigator?.sheetBehavior?.setDraggable(enable)
        }
        collectWhenStarted(viewModel.closeIconVisible) { isVisible ->
            binding.slCloseImage.visibleIf(isVisible)
        }
        collectWhenStarted(viewModel.isSendToSuccess, ::setSendToVisible)
        collectWhenStarted(viewModel.isMuted, ::setMuted)
    }

    private fun setMuted(isMuted: Boolean) {
        binding.slVideoView.isMuted(isMuted)
        videoController?.setMute(isMuted)
    }

    private fun setSendToVisible(isSuccess: Boolean) {
        // For a logged-out session the send-to button is left unchanged whatever the success
        // value.
        if (session.isLoggedIn())
            binding.slButtonsLayout.slSTB.setButtonVisible(isSuccess)
    }

    private fun SlrFragmentPromotionBinding.setGamPlayed(pair: Pair<Int, Int>?) {
        slTimer.setPlayed(pair)
    }

    private fun SlrFragmentPromotionBinding.setSkip(isVisible: Boolean) {
        slTimer.setSkipVisible(isVisible)
    }

    private fun SlrFragmentPromotionBinding.setTimer(time: String?) {
        slTimer.setTime(time)
    }

    /**
     * Both arguments default to current state, so a call with none redraws whatever the state
     * holds. When both are non-null the video is set up first and then hidden by the image branch,
     * which runs second, so the image wins.
     */
    private fun setMedia(
        video: SLRVideo? = viewModel.currentState.video,
        imageUrl: String? = viewModel.currentState.imageUrl
    ) {
        video?.let {
            binding.slImagePromotion.gone()
            binding.slVideoView.cornerRadius = 8f.dp.toFloat()
            binding.slVideoView.centerCropThumbnail()
            // External ads are fitted inside the view; every other type fills it.
            val resizeMode: ResizeMode = if (viewModel.currentState.type ==
                PromotionType.PROMOTION_TYPE_EXTERNAL_AD
            ) {
                ResizeMode.FIT
            } else {
                ResizeMode.FILL
            }
            binding.slVideoView.setupVideoView(it, mediaProvider, resizeMode)
        }
        imageUrl?.let {
            binding.slVideoView.gone()
            binding.slImagePromotion.loadRounded(it)
        }
    }

    private fun setupContent(banner: Banner) {
        binding.slText.text = banner.body
        binding.slTitle.text = banner.title
    }

    private fun setupButton(pair: Pair<CTAButton?, SendToUserButton?>) {
        val (button, sendToUserButton) = pair
        // Without a CTA button nothing is configured and the button layout keeps its inflated
        // look.
        if (button == null) return
        binding.slButtonsLayout.setButton(
            button,
            sendToUserButton,
            { link ->
                viewModel.triggerEvent(CommonKind.AD_BUTTON_NAVIGATED)
                // The analytics event is sent before the browser opens; an empty link still sends
                // it.
                openPopup(link)
            },
            viewModel::sendTo
        )
    }

    private fun showFullScreen() {
        // The flag is set before the dialog is shown so the fullScreen collector detaches the
        // inline player.
        viewModel.setFullScreen(true)
        PromotionDialogFragment().show(childFragmentManager, PromotionDialogFragment::class.java.simpleName)
    }

    private fun setupMedia(type: PromotionType) {
        val isPortrait = requireContext().isScreenPortrait()

        // Only in landscape do the in-game IAB21 and IAB11 types paint the themed background,
        // falling back to the overlay container colour, with the overlay corner radius.
        if (!isPortrait && (type == PromotionType.PROMOTION_TYPE_INGAME_IAB21 ||
                    type == PromotionType.PROMOTION_TYPE_INGAME_IAB11)
        ) {
            binding.root.apply {
                setBackgroundPaint(
                    ContextCompat
                        .getColor(
                            context,
                            context.resoleAttributeResId(
                                R.attr.slrPromotionBackgroundColor,
                                R.color.slr_overlay_container_background
                            )
                        )
                )
                cornerRadius = binding.root.context.overlayCornerRadius
            }
        }

        binding.slMediaContainer.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            // IAB11-style types get tall media above the send-to button with the body text hidden
            // (361dp portrait, 268dp landscape); IAB21 types get 180dp or 134dp with a W,1:2
            // ratio; other types keep the layout's sizes.
            when (type) {
                PromotionType.PROMOTION_TYPE_INGAME_IAB11,
                PromotionType.PROMOTION_TYPE_EXTERNAL_AD,
                PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR -> {
                    params.bottomToTop = binding.slButtonsLayout.slSTB.id
                    params.height = if (isPortrait) 361f.dp else 268f.dp
                    binding.slText.gone()
                }
                PromotionType.PROMOTION_TYPE_INGAME_IAB21,
                PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR,
                -> {
                    params.height = if (isPortrait) 180f.dp else 134f.dp
                    params.dimensionRatio = "W,1:2"
                }
                else -> {}
            }
            // The params object was changed in place, so it is assigned back to make the view lay
            // out again.
            layoutParams = params
        }

        // Only landscape IAB11 and IAB11_LBAR move the buttons under the media container.
        if (!isPortrait && type in
            arrayOf(
                PromotionType.PROMOTION_TYPE_INGAME_IAB11,
                PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR
            )
        ) {

            // Place the promotion buttons below the media container
            binding.slButtonsLayout.root.apply {
                val params = (layoutParams as ConstraintLayout.LayoutParams)
                params.topToBottom = binding.slMediaContainer.id
                params.topMargin = 8f.dp
                layoutParams = params
            }
        }

        // The container is shown only after its size and anchors are set.
        binding.slMediaContainer.visible()
    }

    private fun setupLogo(pair: Pair<PromotionLogoMode, Sponsorship?>) {
        binding.setupLogo(pair.first, pair.second)
    }

    /**
     * The panel's close icon hides it with a 200ms animation; the why icon shows it only when it
     * is not already visible, so repeated taps do not replay the animation.
     */
    private fun setupGam(info: PromotionWhyAd) {
        with(binding.slWhyAdLayout) {
            slTitle.text = info.title
            slDescriptionTV.text = info.description
            slCloseImage.setOnClickListener {
                root.showAnimate(false, 200L)
            }
        }

        binding.slWhyIv.visible()
        binding.slWhyIv.setOnClickListener {
            if (binding.slWhyAdLayout.root.visibility != View.VISIBLE) {
                binding.slWhyAdLayout.root.showAnimate(true, 200L)
            }
        }
    }

    /**
     * Each banner switches the overlay background and tells the host navigator there is L-bar
     * content. The first call creates a FIT_XY image view filling the container with 24/12/24dp
     * margins, after removing any other children; later calls only reload the image and rebind the
     * click.
     */
    private fun setupLBar(banner: Banner) {
        binding.root.setupOverlayBg(true)

        findSdkHost()?.let { host ->
            host.navigator?.hasLbarContent(true)
            host.lBarContainer?.let {
                it.visible()

                if (promotionBannerView == null) {
                    promotionBannerView = AppCompatImageView(it.context).apply {
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_XY
                    }

                    it.removeAllViews()
                    it.addView(
                        promotionBannerView,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        ).apply {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            marginStart = 24f.dp
                            topMargin = 12f.dp
                            bottomMargin = 24f.dp
                        }
                    )
                }

                promotionBannerView?.apply {
                    load(banner.imageUrl, context.imageLoader())
                    setOnClickListener {
                        viewModel.triggerEvent(CommonKind.AD_BANNER_NAVIGATED)
                        // The analytics event is sent first; a null or empty banner url then opens
                        // nothing.
                        openPopup(banner.url)
                    }
                }
            }
        }
    }

    /**
     * closePopup runs before the pop so the popup is dismissed before the overlay leaves the back
     * stack.
     */
    private fun closePromotion() {
        closePopup()
        findSdkHost()?.topNavigator?.popBackStack()
    }

    /**
     * A null or empty link does nothing. Otherwise the browser dialog goes on the activity's
     * fragment manager, so it is not a child of this overlay, and the overlay is then popped.
     */
    private fun openPopup(link: String?) {
        if (!link.isNullOrEmpty()) {
            BrowserDialogFragment.newInstance(link)
                .show(requireActivity().supportFragmentManager, BrowserDialogFragment::class.java.simpleName)
            findSdkHost()?.topNavigator?.popBackStack()
        }
    }

    private fun SlrFragmentPromotionBinding.setupLogo(
        logoMode: PromotionLogoMode,
        sponsorship: Sponsorship?
    ) {
        slSponsorTV.text = sponsorship?.name
        // LEFT, UNSET and UNRECOGNIZED show the left logo with the sponsor name. CENTER shows only
        // the central logo, and MINMAL hides both logos and the name. CENTER and MINMAL also move
        // the sponsored label with setAdSponsor.
        when (logoMode) {
            PromotionLogoMode.PROMOTION_LOGO_MODE_LEFT,
            PromotionLogoMode.PROMOTION_LOGO_MODE_UNSET,
            PromotionLogoMode.UNRECOGNIZED -> {
                slImageSponsorCentral.gone()

                slImageSponsor.load(sponsorship?.logo, slImageSponsor.context.imageLoader())
            }
            PromotionLogoMode.PROMOTION_LOGO_MODE_CENTER -> {
                setAdSponsor()
                slImageSponsor.gone()

                slImageSponsorCentral.load(sponsorship?.logo, slImageSponsorCentral.context.imageLoader())
                slSponsorTV.gone()
            }
            PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL -> {
                setAdSponsor()
                slImageSponsor.gone()
                slImageSponsorCentral.gone()
                slSponsorTV.gone()
            }
            else -> {}
        }
    }

    /**
     * Pins the sponsored label between the parent top and the divider; bottomToTop is cleared
     * because keeping it would conflict with the new bottom anchor.
     */
    private fun SlrFragmentPromotionBinding.setAdSponsor() {
        (slImageSponsored.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = slDivider.id
            bottomToTop = ConstraintLayout.LayoutParams.UNSET
            bottomMargin = 0
        }.let { params ->
            slImageSponsored.layoutParams = params
        }
    }

    private fun SlrPromotionButtonBinding.setButton(
        button: CTAButton,
       sendToUserButton: SendToUserButton?,
        openUrl: (String?) -> Unit,
        sendTo: () -> Unit,
    ) {
        val mainButton = slSTB.binding.slButton
        // Each type sets the main button's text, colours and click; NO_BUTTON, ADD_TO_WALLET and
        // UNSET hide it and pull the title down instead.
        when (button.buttonType) {
            ButtonType.BASIC -> {
                mainButton.setButtonText(button, button.label)
                // BASIC opens the current banner's url, not a url on the button itself.
                mainButton.setOnClickListener { openUrl(viewModel.currentState.banner?.url) }
            }
            ButtonType.SEND_TO_USER -> {
                mainButton.apply {
                    setOnClickListener { sendTo() }

                    slGoToWebButton.run {
                        visible()
                        setOnClickListener { openUrl(sendToUserButton?.url) }
                        // The go-to-web button takes the CTA colours only for a logged-out
                        // session; logged in, it keeps its default colours.
                        setButtonText(button, sendToUserButton?.text, !session.isLoggedIn())
                    }
                    // The main button's own text is emptied; its label comes from
                    // slSTB.setButtonText with the email or phone target, and no label is set when
                    // the account info is neither.
                    setButtonText(button, "")
                    val buttonTo = when (sendToUserButton?.userAccountInfo) {
                        UserAccountInfo.EMAIL -> SendToButton.ToEmail
                        UserAccountInfo.PHONE -> SendToButton.ToPhone
                        else -> null
                    }
                    buttonTo?.let { slSTB.setButtonText(it) }
                    // Color.parseColor throws on a malformed string; runCatching swallows that and
                    // the current icon tint stays.
                    runCatching {
                        iconTint = ColorStateList
                            .valueOf(Color.parseColor(button.textColor))
                    }
                    // The whole send-to button is shown only for a logged-in session.
                    visibleIf(session.isLoggedIn())
                }
            }
            ButtonType.RETURN_TO_VIDEO -> {
                mainButton.apply {
                    setButtonText(button, context.getString(R.string.slr_promotion_back_to_video))
                    setOnClickListener {
                        closePromotion()
                    }
                }
            }
            ButtonType.NO_BUTTON,
            ButtonType.ADD_TO_WALLET,
            ButtonType.UNSET,
            -> {
                // With no main button, the title's top margin is zeroed and it is anchored to the
                // parent bottom to take up the freed space.
                binding.slTitle.apply {
                     (layoutParams as ConstraintLayout.LayoutParams).apply {
                         topMargin = 0
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }.let { params ->
                        layoutParams = params
                    }
                }
                mainButton.gone()
            }
            else -> {}
        }
    }

    private fun SLRVideoView.setupVideoView(
        video: SLRVideo,
        mediaProvider: MediaProvider?,
        resizeMode: ResizeMode = ResizeMode.FIT
    ) {
        // When there is no provider or it returns no player, nothing changes, including the stored
        // controller and observer.
        val player: SLRVideoPlayer? = mediaProvider?.createVideoPlayer(video)
        if (mediaProvider != null && player != null) {
            with(expandButton) {
                setOnClickListener {
                    showFullScreen()
                }
            }
            // setup returns the controller and lifecycle observer, which are stored in the
            // delegate fields used by setMuted and the fullScreen collector.
            val (videoController, lifecycle) = setup(
                video.thumbnail,
                player,
                mediaProvider,
                isFullScreen,
                resizeMode
            )
            // The new controller gets the current mute state; a null state leaves its default.
            viewModel.currentState.isMuted?.let {
                videoController?.setMute(it)
            }
            this@PromotionFragment.videoController = videoController
            lifecycleObserver = lifecycle
        }
    }

    /**
     * Loads asynchronously through the SDK's Coil image loader with 8dp rounded corners; the
     * request targets this view, so the result is drawn there when it arrives.
     */
    private fun ImageView.loadRounded(imageUrl: String) {
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .target(this)
            .apply {
                transformations(RoundedCornersTransformation(8f.dp))
            }.build()
        context.imageLoader().enqueue(request)
    }

    /**
     * Always makes the button visible and sets the text. With color false, the existing colours
     * stay; a null or empty colour skips the background, and a colour that fails to parse is
     * ignored.
     */
    private fun MaterialButton.setButtonText(
        button: CTAButton,
        text: String?,
        color: Boolean = true
    ) {
        visible()
        this.text = text
        if (color) {
            runCatching {
                if (!button.color.isNullOrEmpty())
                    setBackgroundColor(Color.parseColor(button.color))
            }
            runCatching {
                setTextColor(Color.parseColor(button.textColor))
            }
        }
    }

    /**
     * Hides the soft keyboard before popping so it does not stay open over the host.
     */
    override fun onBackPressed(view: View?) {
        view?.hideKeyboard()
        findSdkHost()?.topNavigator?.popBackStack()
    }
}
