/*
 * Runs an overlay screen that lists tweets and opens a selected tweet in an animated popup.
 * onViewCreated starts the view model with the navigation arguments, setupUI builds the toolbar,
 * the header-plus-tweets list, the popup views and (when the layout has one) a swipe sheet, and
 * bind then collects view-model flows into those views. A Mutex makes list updates and popup
 * show/hide run one at a time, because both read and change the same views and the expanded flag.
 * Opening a popup consumes tweetLocation, the on-screen box of the tapped row, and grows the popup
 * from it. Closing shrinks it back into the row if that row is still visible.
 */
package io.melsator.sdk.twitter

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.getScreenSize
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.suspendUntilCollapsed
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.LayoutAdapter
import io.melsator.common.views.tools.BounceEdgeEffectFactory
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.common.views.tools.VerticalDividerItemDecoration
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.base.AdvertisingVideoListener
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentTwitterBinding
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.isStart
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.OverlayFragmentAnimator
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.twitter.view.TweetView
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class TwitterFragment : OverlayFragment(R.layout.slr_fragment_twitter,
    SlrFragmentTwitterBinding::bind), OverlayFragmentAnimator, SdkHostOptionsChangeListener, AdvertisingVideoListener {

    internal val viewModel: TwitterViewModel by viewModel()

    internal val playerViewModel: TweetPlayerViewModel by viewModel()

    /**
     * Forwards each interaction type from list rows and from the popup to the view model.
     */
    private val interactionListener = { type: InteractionActionType ->
        viewModel.triggerInteractionEvent(type)
    }

    /**
     * Builds TEXTURE-type player views through playerViewModel; the list adapter and the popup
     * share this one builder.
     */
    private val videoPlayerViewBuilder: (Context) -> SLRVideoPlayerView? = { ctx ->
        playerViewModel.getVideoPlayerView(ctx, SLRVideoPlayerView.Type.TEXTURE)
    }

    /**
     * The tag is the dialog's simple class name, so every photo dialog is shown under the same tag
     * in the child fragment manager.
     */
    private val showTweetPhotoFullScreen = { input: TweetPhotoInput ->
        TweetPhotoDialogFragment.newInstance(input)
            .show(childFragmentManager, TweetPhotoDialogFragment::class.java.simpleName)
    }

    /**
     * Set from outside before a popup opens. showPopup passes it to the open animation once and
     * then sets it back to null, so a popup shown without a fresh location appears without the
     * grow animation.
     */
    internal var tweetLocation: TweetLocation? = null

    private var swipeSheetBehavior: SwipeSheetBehavior<*>? = null

    private var swipeSheetBehaviorCallback: SLRBottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Keeps the sheet from being expanded more than once per view; onDestroyView resets it, so a
     * new view expands again on its first non-empty tweet list.
     */
    private var expanded: Boolean = false

    internal var progressBar: ProgressBar? = null

    private var toolbarFadeInAnimationStarted: Boolean = false

    private var toolbarFadeOutAnimationStarted: Boolean = false

    /**
     * Lazy, so the adapter is built on first use in setupUI, after tweetVideoController below has
     * been initialised; an eager initializer here would read that property while it was still
     * null.
     */
    internal val tweetsAdapter: TweetsAdapter by lazy {
        TweetsAdapter(
            viewModel.tweetFormatter,
            tweetVideoController,
            interactionListener,
            videoPlayerViewBuilder,
            TweetSelectionHandler(this),
            showTweetPhotoFullScreen,
        )
    }

    internal val tweetVideoController = TwitterTweetVideoController(this)

    internal var configurationChanged = false

    private val binding: SlrFragmentTwitterBinding
        get() = viewBinding as SlrFragmentTwitterBinding

    private val args: TwitterFragmentArgs by navArgs()

    private val mutex = Mutex()

    internal val listLayoutManager: LinearLayoutManager
        get() = binding.slTwitterList.layoutManager as LinearLayoutManager

    /**
     * Each collector pushes one view-model stream into the views; collectors that need the swipe
     * sheet rely on setupUI having run first.
     */
    private fun bind() {
        collectWhenStarted(viewModel.tweets) { tweets ->
            mutex.withLock {
                tweetsAdapter.setItems(tweets)
                // Expands the sheet only on the first non-empty list; an empty first emission
                // leaves it as it is.
                if (tweets.isNotEmpty() && !expanded) {
                    expanded = true
                    swipeSheetBehavior?.let { it.expand() }
                }
            }
        }

        collectWhenStarted(viewModel.isLoading) { isLoading ->
            showProgressCircle(isLoading)
        }

        collectWhenStarted(viewModel.hasEmptyAccounts) { empty ->
            if (empty && !requireContext().isScreenPortrait())
                findSdkHost()?.navigator?.popBackStack()
        }

        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowError -> showError(event.message)
                is RefreshTweetsEvent -> tweetsAdapter.notifyDataSetChanged()
                is ScrollToTweet -> scrollToTweet(event.index)
            }
        }

        collectWhenStarted(viewModel.newTweetsCount) { count ->
            val visibleItemPosition = listLayoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
            // Position 0 is the top of the concatenated list, so the badge shows only when the
            // user has scrolled away from it; for example, a count of 3 with row 4 first fully
            // visible shows "3 new" text, and the same count at row 0 hides it.
            val showBadge = count > 0 && visibleItemPosition > 0
            binding.newTweetsCount.newTweetsCountBadge.visibleIf(showBadge)
            binding.newTweetsCount.newTweetsCountText.text = resources.getQuantityString(
                R.plurals.slr_new_tweets,
                count,
                count,
            )
        }

        collectWhenStarted(viewModel.popup.filterNotNull()) { show ->
            mutex.withLock {
                if (show) {
                    showPopup()
                } else {
                    hidePopup()
                }
            }
        }

        // collectLatest drops handling of an older value when a newer one arrives; progressBar may
        // be null, in which case the value is ignored.
        collectLatestWhenStarted(viewModel.isRefreshing) { refreshing ->
            progressBar?.visibleIf(refreshing)
        }
    }

    private fun setupUI() {
        val isPortrait = requireContext().isScreenPortrait()
        // Portrait and landscape layouts use different toolbar views.
        val idArg = if (isPortrait) R.id.toolbar else R.id.twitterToolbar

        setupToolbarWithNavController(
            toolbarId = idArg,
            navIconResource = R.drawable.slr_ic_twitter,
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
            titleRes = binding.root.context.resoleAttributeResId(R.attr.slrToolbarTitle, R.string.slr_twitter),
            navIconClickable = false,
        )

        val headerAdapter = LayoutAdapter(R.layout.slr_twitter_list_header)
        headerAdapter.onBind = TwitterHeaderBinder(this, isPortrait)
        findSdkHost()?.let { host ->
            setOverlayWidth(host.overlayWidth)
        }
        findSdkHost()?.let { host ->
            setOverlayExpandable(host.isOverlayExpandable)
        }
        tweetVideoController.duckingRequestHandler = findSdkHost()?.duckingRequestHandler
        // The header adapter goes first in the ConcatAdapter, so its rows come before the tweets
        // and the header scrolls with the list.
        binding.slTwitterList.apply {
            // Turning off the item animator means setItems and notifyDataSetChanged redraw rows
            // without change animations.
            itemAnimator = null
            adapter = ConcatAdapter(
                headerAdapter,
                this@TwitterFragment.tweetsAdapter,
            )

            edgeEffectFactory = BounceEdgeEffectFactory(TwitterEdgeCallback(this@TwitterFragment))

            addOnScrollListener(TwitterScrollListener(this@TwitterFragment))

            this@TwitterFragment.addItemDecoration(this)
        }

        binding.tweetPopup.interactionListener = interactionListener
        binding.tweetPopup.videoController = tweetVideoController
        binding.tweetPopup.videoPlayerViewBuilder = videoPlayerViewBuilder
        binding.tweetPopup.showPhotoFullScreen = showTweetPhotoFullScreen

        binding.newTweetsCount.newTweetsCountBadge.setOnClickListener {
            viewModel.resetNewTweetsCount()
            binding.slTwitterList.scrollToPosition(0)
        }
        // twitterOverlay can be null for this layout; in that case no sheet behavior exists and
        // every swipeSheetBehavior call elsewhere is skipped.
        binding.twitterOverlay?.let {
            swipeSheetBehavior = SwipeSheetBehavior.from(it)
            swipeSheetBehaviorCallback = TwitterSheetCallback(this@TwitterFragment).also { callback ->
                swipeSheetBehavior?.addBottomSheetCallback(callback)
            }
        }
        findSdkHost()?.let { host ->
            setOverlayLandscapeMode(host.overlayLandscapeMode)
        }
        // Portrait closes the popup on a tap outside it or on its scroll content. Landscape
        // watches every touch on the root instead.
        if (isPortrait) {
            binding.popupLayout.setOnClickListener {
                viewModel.hidePopup()
            }
            binding.tweetScrollViewContent?.setOnClickListener {
                viewModel.hidePopup()
            }
        } else {
            // Consumes the touch only when the popup was showing, so that touch closes the popup
            // and goes no further; otherwise it passes through to the views below.
            binding.root.setOnTouchListener { _, _ ->
                val popupVisible = viewModel.currentState.showPopup == true
                if (popupVisible) {
                    viewModel.hidePopup()
                }
                popupVisible
            }
            startFadeAnimation()
        }
    }

    /**
     * Only a fully visible row 0 counts as the top; a partly scrolled header, or -1 when nothing
     * is fully visible, leads to the fade-out.
     */
    internal fun startFadeAnimation() {
        val isListOnTop = listLayoutManager.findFirstCompletelyVisibleItemPosition().let { firstVisibleItemPosition ->
            firstVisibleItemPosition == 0
        }
        if (isListOnTop) {
            startHeadersFadeInAnimation()
        } else {
            startHeadersFadeOutAnimation()
        }
    }

    /**
     * Fades the landscape toolbar and gradient to full opacity over 1000 ms. The started flags
     * guard against restarting a fade that is already running; the views that are null in this
     * layout are dropped by listOfNotNull.
     */
    private fun startHeadersFadeInAnimation() {
        if (toolbarFadeInAnimationStarted) return
        val fadeInViews = listOfNotNull(
            binding.twitterToolbar,
            binding.slGradient,
        )
        fadeInViews.forEach { view ->
            if (toolbarFadeOutAnimationStarted) {
                view.clearAnimation()
                toolbarFadeOutAnimationStarted = false
            }
            when (view.alpha) {
                // A view already at alpha 1 needs no animation and is skipped.
                1F -> return@forEach
                else -> view.animate()
                    .setDuration(1000)
                    .alpha(1F)
                    .withStartAction {
                        toolbarFadeInAnimationStarted = true
                    }
                    .withEndAction {
                        toolbarFadeInAnimationStarted = false
                    }
                    .start()
            }
        }
    }

    /**
     * Mirror of the fade-in: it fades to alpha 0 over 500 ms and clears a running fade-in first.
     */
    private fun startHeadersFadeOutAnimation() {
        if (toolbarFadeOutAnimationStarted) return
        val fadeOutViews = listOfNotNull(
            binding.twitterToolbar,
            binding.slGradient,
        )
        fadeOutViews.forEach { view ->
            if (toolbarFadeInAnimationStarted) {
                view.clearAnimation()
                toolbarFadeInAnimationStarted = false
            }
            when (view.alpha) {
                0F -> return@forEach
                else -> view.animate()
                    .setDuration(500)
                    .alpha(0F)
                    .withStartAction {
                        toolbarFadeOutAnimationStarted = true
                    }
                    .withEndAction {
                        toolbarFadeOutAnimationStarted = false
                    }
                    .start()
            }
        }
    }

    /**
     * Only rows between the first and last visible positions are checked, so a playing video on a
     * row scrolled out of view gives null.
     */
    private fun findPlayingTweetView(): TweetView? {
        val tweetVideo = playerViewModel.tweetVideo ?: return null
        with(listLayoutManager) {
            val start = findFirstVisibleItemPosition()
            val end = findLastVisibleItemPosition()
            for (index in start..end) {
                val tweetView = binding.slTwitterList.findViewHolderForAdapterPosition(index)
                    ?.let { (it as? TweetsAdapter.ViewHolder)?.itemView as TweetView? }
                // Matches the row whose video equals the video held by playerViewModel.
                if (tweetView?.video == tweetVideo) return tweetView
            }
        }
        return null
    }

    private fun scrollToTweet(index: Int) {
        val recyclerView = binding.slTwitterList
        recyclerView.smoothSnapToPosition(index)
    }

    /**
     * Passes snapMode to TwitterSmoothScroller and starts it on the list's layout manager.
     */
    private fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = -1) {
        val smoothScroller = TwitterSmoothScroller(snapMode, context)
        smoothScroller.targetPosition = position
        listLayoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Same visible-range scan as findPlayingTweetView, but it matches on the tweet instead of the
     * video.
     */
    private fun findTweetViewByTweet(tweet: Tweet): TweetView? {
        with(listLayoutManager) {
            val start = findFirstVisibleItemPosition()
            val end = findLastVisibleItemPosition()
            for (index in start..end) {
                val tweetView = binding.slTwitterList.findViewHolderForAdapterPosition(index)
                    ?.let { (it as? TweetsAdapter.ViewHolder)?.itemView as TweetView? }
                if (tweetView?.tweet == tweet) return tweetView
            }
        }
        return null
    }

    private fun showPopup() {
        val isLandscape = !requireContext().isScreenPortrait()
        val currentState = viewModel.currentState
        // Without a selected tweet there is nothing to show, and the popup stays as it is.
        val lastSelectedTweetUI = currentState.lastSelectedTweetUI ?: return
        // The player view is cleared before the popup binds the same video.
        if (lastSelectedTweetUI.video != null) {
            tweetVideoController.clearPlayerView()
        }
        // Width depends on orientation and on whether the tweet has a photo or a video; see
        // getPopupFinalWidth.
        val popupFinalWidth = getPopupFinalWidth(hasMedia(lastSelectedTweetUI), isLandscape)

        binding.tweetPopup.updateLayoutParams<ViewGroup.LayoutParams> {
            width = popupFinalWidth
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Puts the motion layout at its end state for the bind; the animated path later resets it
        // to 0 and runs the transition.
        binding.tweetPopup.motionLayout.progress = 1F
        binding.tweetPopup.showTweet(
            lastSelectedTweetUI.tweet,
            lastSelectedTweetUI.video,
            viewModel.tweetFormatter,
        ) {
            // Posting defers the animation past the current pass, so the popup has a chance to lay
            // out the new tweet before createPopupAnimationParams reads its height.
            binding.popupLayout.post {
                binding.twitterOverlay?.invisible()
                startOpenPopupAnimation(tweetLocation, popupFinalWidth)
                tweetLocation = null
            }
        }

    }

    private fun startOpenPopupAnimation(tweetLocation: TweetLocation?, popupFinalWidth: Int) {
        // With no source row to grow from, the popup simply appears with its close button.
        if (tweetLocation == null) {
            showCloseButton(popupFinalWidth)
            binding.popupLayout.visible()
        } else {
            val params = createPopupAnimationParams(tweetLocation, hasMedia = viewModel.currentState.lastSelectedTweetUI?.let { hasMedia(it) } ?: false)

            setStartPopup()
            startPopupAnimation(params) {
                setEndPopup(popupFinalWidth)
            }

            binding.tweetPopup.motionLayout.progress = 0F
            binding.tweetPopup.motionLayout.transitionToEnd()
            binding.popupLayout.visible()
        }
    }

    /**
     * Computes start and end geometry for the popup. The end box is centered: with a 1080 px
     * screen, a finalWidth of 800 and a finalPadding of 40, finalX = (1080 - 880) / 2 = 100.
     * finalY is clamped, so a 700 px popup with 40 px padding on a 600 px screen gives (600 - 780)
     * / 2 = -90, which becomes 0.
     */
    private fun createPopupAnimationParams(tweetLocation: TweetLocation?, hasMedia: Boolean = false): PopupAnimationParams {
        val isLandscape = !requireContext().isScreenPortrait()
        // Landscape measures the whole screen; portrait measures this fragment's root view.
        val (screenWidth, screenHeight) = if (isLandscape) {
            requireActivity().getScreenSize()
        } else {
            binding.root.width to binding.root.height
        }

        return PopupAnimationParams().apply {
            finalPadding = resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)
            startPadding = if (isLandscape) {
                resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small)
            } else finalPadding
            finalHeight = binding.tweetPopup.height
            finalWidth = getPopupFinalWidth(hasMedia, isLandscape)

            finalX = (screenWidth - (finalWidth + finalPadding * 2)) / 2
            finalY = ((screenHeight - (finalHeight + finalPadding * 2)) / 2).coerceAtLeast(0)

            if (tweetLocation != null) {
                startX = tweetLocation.x

                // In portrait the row's screen y is made relative to the root view and shifted up
                // a further 30 dp; in landscape the screen y is used as it is.
                startY = if (isLandscape) {
                    tweetLocation.y
                } else {
                    val yOffset = IntArray(2)
                    binding.root.getLocationOnScreen(yOffset)
                    tweetLocation.y - yOffset[1] - 30F.dp
                }

                // The holder's padding is added around the popup, so the padding is taken off the
                // row size. A 600 px row with startPadding 16 starts at 568 px.
                startWidth = tweetLocation.width - startPadding * 2
                startHeight = tweetLocation.height - startPadding * 2
            }
        }
    }

    private fun hasMedia(tweetUI: TweetUI): Boolean {
        return tweetUI.video != null || TweetMediaUtils.hasPhoto(tweetUI.tweet)
    }

    /**
     * Landscape uses a fixed dimension (a wider one for media) minus both side margins. Portrait
     * uses the media-width dimension, or the screen width when that dimension is 0, minus four
     * margins; a 1080 px screen with 16 px margins gives 1080 - 64 = 1016.
     */
    private fun getPopupFinalWidth(hasMedia: Boolean, isLandscape: Boolean): Int {
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)

        return if (isLandscape) {
            val width = resources.getDimensionPixelSize(
                if (hasMedia) R.dimen.slr_twitter_popup_media_width
                else R.dimen.slr_twitter_popup_width,
            )
            width - horizontalMargin * 2
        } else {
            val screenWidth = resources.getDimensionPixelSize(R.dimen.slr_twitter_popup_media_width).takeIf {
                it != 0
            } ?: requireActivity().getScreenSize().first
            screenWidth - horizontalMargin * 2 - horizontalMargin * 2
        }
    }

    /**
     * Start-of-animation look: 8-radius rounded background, landscape tint, and the close button
     * hidden.
     */
    private fun setStartPopup() {
        binding.tweetPopupHolder.background = ContextCompat.getDrawable(requireContext(), R.drawable.slr_shape_rect_rounded_8)
        binding.tweetPopupHolder.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.slr_tweet_bg_landscape)
        binding.closeButton.gone()
    }

    /**
     * End-of-animation look: the close button shows, portrait keeps the 8-radius shape while
     * landscape uses 12, and the popup tint replaces the start tint.
     */
    private fun setEndPopup(popupFinalWidth: Int) {
        showCloseButton(popupFinalWidth)
        val context = requireContext()
        val isPortrait = context.isScreenPortrait()
        binding.tweetPopupHolder.background = ContextCompat.getDrawable(context,
            when {
                isPortrait -> R.drawable.slr_shape_rect_rounded_8
                else -> R.drawable.slr_shape_rect_rounded_12
            }
        )
        binding.tweetPopupHolder.backgroundTintList = ContextCompat.getColorStateList(context, R.color.slr_tweet_popup_bg)
    }

    /**
     * Places the popup at the start box, then animates padding, width, height, x and y together
     * over slr_long_animation_duration. onAnimationEnd is handed to TwitterPopupAnimatorListener.
     */
    private fun startPopupAnimation(
        params: PopupAnimationParams,
        onAnimationEnd: () -> Unit,
    ) {
        // prepare the tweet popup
        binding.tweetScrollView.x = params.startX.toFloat()
        binding.tweetScrollView.y = params.startY.toFloat()
        binding.tweetPopup.updateLayoutParams<ViewGroup.LayoutParams> {
            width = params.startWidth
            height = params.startHeight
        }
        (binding.tweetPopupHolder)
            .setPadding(params.startPadding, params.startPadding, params.startPadding, params.startPadding)

        // create the animators
        val animDuration = resources.getInteger(R.integer.slr_long_animation_duration).toLong()
        // Padding goes on the holder while size goes on the popup itself, so the visible frame
        // grows or shrinks around the content.
        val paddingAnimator: ValueAnimator = ValueAnimator.ofInt(params.startPadding, params.finalPadding).apply {
            duration = animDuration
            addUpdateListener {
                val animatedValue = animatedValue as Int
                binding.tweetPopupHolder.setPadding(animatedValue, animatedValue, animatedValue, animatedValue)
            }
            interpolator = DecelerateInterpolator()
        }
        val heightAnimator = ValueAnimator.ofInt(params.startHeight, params.finalHeight).apply {
            duration = animDuration
            addUpdateListener {
                val animatedValue = animatedValue as Int
                binding.tweetPopup.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = animatedValue
                }
            }
            interpolator = DecelerateInterpolator()
        }
        val widthAnimator = ValueAnimator.ofInt(params.startWidth, params.finalWidth).apply {
            duration = animDuration
            addUpdateListener {
                val animatedValue = animatedValue as Int
                binding.tweetPopup.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = animatedValue
                }
            }
            interpolator = DecelerateInterpolator()
        }
        val xAnimator = ValueAnimator.ofInt(params.startX, params.finalX).apply {
            duration = animDuration
            addUpdateListener {
                val animatedValue = animatedValue as Int
                binding.tweetScrollView.x = animatedValue.toFloat()
            }
        }
        val yAnimator = ValueAnimator.ofInt(params.startY, params.finalY).apply {
            duration = animDuration
            addUpdateListener {
                val animatedValue = animatedValue as Int
                binding.tweetScrollView.y = animatedValue.toFloat()
            }
            interpolator = DecelerateInterpolator()
        }

        // start the animation
        AnimatorSet().apply {
            playTogether(
                paddingAnimator,
                widthAnimator,
                heightAnimator,
                xAnimator,
                yAnimator,
            )
            addListener(TwitterPopupAnimatorListener(onAnimationEnd))
        }.start()
    }

    /**
     * In landscape the button sits 8 dp to the right of the scroll view's right edge, aligned with
     * its top; in portrait it is only made visible.
     */
    private fun showCloseButton(popupFinalWidth: Int) {
        val showButton = {
            with(binding.closeButton) {
                val context = requireContext()
                if (!context.isScreenPortrait()) {
                    x = binding.tweetScrollView.x + binding.tweetScrollView.width + 8F.dp
                    y = binding.tweetScrollView.y
                }
                visible()
            }
        }
        val bounds = Rect()
        binding.tweetScrollView.getGlobalVisibleRect(bounds)
        // If the scroll view is not yet visible at its full width, showing is deferred with post,
        // so x and width are read after a pending layout.
        if (bounds.width() >= popupFinalWidth) {
            showButton()
        } else {
            binding.closeButton.post {
                showButton()
            }
        }
    }

    /**
     * Closes only when a tweet is selected. It animates back into that tweet's row if the row is
     * visible; otherwise it just swaps the popup and list visibility. In both cases the row's
     * video is rebound afterwards.
     */
    private fun hidePopup() {
        val lastSelectedTweetUI = viewModel.currentState.lastSelectedTweetUI
        if (lastSelectedTweetUI != null) {
            binding.closeButton.invisible()
            val view = findTweetViewByTweet(lastSelectedTweetUI.tweet)

            val tweetLocation = view?.getTweetLocation()
            if (tweetLocation != null) {
                startClosePopupAnimation(tweetLocation)
            } else {
                binding.twitterOverlay?.visible()
                binding.popupLayout.invisible()
            }
            resumePlayingLastVideo()
        }
    }

    /**
     * Clears the current player view and rebinds the visible row that owns the player's video, so
     * the list row shows that video again after the popup.
     */
    internal fun resumePlayingLastVideo() {
        val currentTweetView = findPlayingTweetView()
        val tweetVideo = currentTweetView?.video
        if (currentTweetView != null && tweetVideo != null) {
            tweetVideoController.clearPlayerView()
            currentTweetView.showTweet(currentTweetView.tweet, tweetVideo, viewModel.tweetFormatter)
        }
    }

    /**
     * Reuses the open-animation geometry passed through invert(), and runs the motion layout back
     * to its start state.
     */
    private fun startClosePopupAnimation(tweetLocation: TweetLocation) {
        val params = createPopupAnimationParams(tweetLocation, hasMedia = viewModel.currentState.lastSelectedTweetUI?.let { hasMedia(it) } ?: false)
            .invert()

        setStartPopup()
        startPopupAnimation(params) {
            // Visibility swaps only at the end, so the list stays hidden behind the shrinking
            // popup until the animation finishes.
            binding.twitterOverlay?.visible()
            binding.popupLayout.invisible()
        }
        binding.tweetPopup.motionLayout.transitionToStart()
    }

    /**
     * Portrait draws drawable-based vertical dividers; landscape uses TwitterItemDecoration.
     */
    private fun addItemDecoration(recyclerView: RecyclerView) {
        if (recyclerView.context.isScreenPortrait()) {
            val itemDecoration = VerticalDividerItemDecoration(TwitterItemDecorator).apply {
                setDrawable(
                    ContextCompat.getDrawable(recyclerView.context, R.drawable.slr_twitter_item_decoration))
            }
            recyclerView.addItemDecoration(itemDecoration)
        } else {
            recyclerView.addItemDecoration(TwitterItemDecoration())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SLRLog.d("TwitterFragment", "twitter Id ${args.tweetId}")
        // init runs before setupUI and bind, so the flows are collected only after the view model
        // has its accounts and tweet id.
        viewModel.init(args.accounts.toList(), args.tweetId)
        setupUI()
        // bind must follow setupUI, because the tweets collector expands swipeSheetBehavior and
        // would skip that while it is still null.
        bind()
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the list drop its references to the rows; the sheet fields
        // are cleared before super.onDestroyView.
        binding.slTwitterList.adapter = null
        swipeSheetBehavior = null
        swipeSheetBehaviorCallback = null

        super.onDestroyView()

        expanded = false
        progressBar = null
    }

    /**
     * An advertising video stops any header animation; onAdvertisingVideoFinished fades the header
     * back in.
     */
    override fun onAdvertisingVideoStarted() {
        listOfNotNull(
            binding.twitterToolbar,
            binding.slGradient,
        ).forEach { view ->
            view.clearAnimation()
        }
    }

    override fun onAdvertisingVideoFinished() {
        startHeadersFadeInAnimation()
    }

    /**
     * The callback is removed first, so TwitterSheetCallback gets no events from the collapse; the
     * call then suspends until the sheet has collapsed.
     */
    override suspend fun runExitAnimation() {
        swipeSheetBehaviorCallback?.let { callback ->
            swipeSheetBehavior?.removeBottomSheetCallback(callback)
        }
        swipeSheetBehavior?.suspendUntilCollapsed()
    }

    override fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        // These host callbacks can arrive when the binding cannot be used, and then they do
        // nothing.
        if (!canUseBinding) return
        val isStart = overlayLandscapeMode.isStart()
        binding.twitterOverlayContainer?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // 0 is ConstraintLayout's PARENT_ID and -1 is UNSET, so the container is pinned to the
            // parent's start or its end, never to both; the sheet side and the gradient direction
            // follow the same choice.
            startToStart = if (isStart) 0 else -1
            endToEnd = if (!isStart) 0 else -1
        }
        binding.twitterOverlay?.let {
            swipeSheetBehavior?.setSide(isStart)
        }
        binding.slGradient?.let {
            it.background = ContextCompat.getDrawable(requireContext(),
                when {
                    isStart -> R.drawable.slr_twitter_gradient_left
                    else -> R.drawable.slr_twitter_gradient_right
                }
            )
        }
    }

    override fun setOverlayExpandable(isExpandable: Boolean) {
        if (!canUseBinding) return
        // Nested scrolling is turned on only when the overlay cannot expand.
        binding.slTwitterListContainer?.isNestedScrollingEnabled = !isExpandable
    }

    override fun setOverlayWidth(width: Int) {
        if (!canUseBinding) return
        // Landscape only: the container gets the host width plus a placeholder space on each side,
        // so a width of 400 px with 24 px spaces gives 448 px.
        if (!requireContext().isScreenPortrait()) {
            binding.twitterOverlayContainer?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.width = width + resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space) * 2
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Tweet in-app notifications are muted while this screen is resumed and unmuted here.
        viewModel.muteTweetInAppNotifications(false)
        tweetVideoController.onPause(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the host's ducking handler with false for DuckingRequest.TWITTER when the fragment
        // is destroyed.
        findSdkHost()?.duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The player view is dropped on a configuration change, and configurationChanged records
        // that one happened.
        tweetVideoController.clearPlayerView()
        configurationChanged = true
    }

    override fun onResume() {
        super.onResume()
        viewModel.muteTweetInAppNotifications(true)
        tweetVideoController.onResume()
    }
}

private const val TAG = "TwitterFragment"
