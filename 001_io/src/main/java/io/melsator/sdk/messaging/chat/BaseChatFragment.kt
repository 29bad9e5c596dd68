/*
 * Runs a chat screen inside an overlay, either as a full portrait panel or as a narrow landscape
 * panel docked to one side. onViewCreated passes control to setupUI, which wires the views that
 * subclasses provide. It builds the keyboard popup and a ConcatAdapter that stacks the typing
 * indicator, failed messages and messages, then attaches scroll and insert observers, input
 * listeners and, in landscape, a swipe sheet. In landscape, messages, toolbar and controls fade
 * out after idle time through hideViews and come back through showViews, onShowKeyboard and
 * animateShowMessages; preventKeyboardCollapse and isMessagesFadeOut are shared with the helper
 * listener classes that receive this fragment. Keyboard state and scroll position survive
 * recreation through the Bundle keys written in onSaveInstanceState, or through the view model's
 * recyclerViewState saved in onDestroyView.
 */
package io.melsator.sdk.messaging.chat

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import io.melsator.common.extensions.getActivityRoot
import io.melsator.common.extensions.getKeyboardHeight
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isKeyboardVisible
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.setSide
import io.melsator.common.extensions.showAnimate
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.GradientView
import io.melsator.common.views.SLRReactionPopUpView
import io.melsator.common.views.keyboard.EmojiPopUp
import io.melsator.common.views.keyboard.KeyboardEmojiView
import io.melsator.common.views.keyboard.KeyboardPopUp
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.databinding.SlrChatReplyToMessageLayoutBinding
import io.melsator.sdk.main.isStart
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.chat.common.TranslateDeferringInsetsAnimationCallback
import io.melsator.sdk.messaging.chat.views.ChatInputView
import io.melsator.sdk.messaging.common.DashLineView
import io.melsator.sdk.messaging.common.MessengerPromo
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.overlay.OverlayFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses supply every concrete view through the abstract properties below, plus the view model
 * and setupContent; contentLayoutId and viewBinder go to OverlayFragment unchanged.
 */
internal abstract class BaseChatFragment(
    contentLayoutId: Int = 0,
    viewBinder: ((View) -> ViewBinding)? = null
) : OverlayFragment(contentLayoutId, viewBinder), SdkHostOptionsChangeListener {

    /**
     * Assigned in setupUI only after setupContent has run, so setupContent must not read the three
     * adapters; reading them before setupUI throws UninitializedPropertyAccessException.
     */
    internal lateinit var chatMessagesAdapter: ChatMessagesAdapter
    /**
     * Built exactly like chatMessagesAdapter, with the same user id, side and action handler, but
     * it sits before it in the ConcatAdapter, so its rows come first from position 0.
     */
    internal lateinit var failedMessageAdapter: ChatMessagesAdapter
    internal lateinit var typingIndicatorAdapter: ChatTypingIndicatorAdapter
    /**
     * hideEmojiPopUp dismisses it and also clears the reply target in the view model;
     * onDestroyView only drops the reference.
     */
    internal var emojiPopUp: EmojiPopUp? = null

    /**
     * Recreated for every view in setupUI and nulled in onDestroyView after its dismiss listener
     * is removed, so code outside that window sees null and its safe calls do nothing.
     */
    internal var keyboardPopUp: KeyboardPopUp? = null
    /**
     * Evaluated once per fragment instance; with no host or no landscape mode it is false, and a
     * later change of the host's mode is not picked up by this instance.
     */
    internal val isStartSide: Boolean by lazy {
        this.findSdkHost()?.overlayLandscapeMode?.isStart() ?: false
    }
    /**
     * Set to true when the sticker button opens the popup while the system keyboard is up; while
     * true, collapsing the input (animateInputViewExpand(0)), onHideKeyboard, fading messages and
     * showing the toolbar are all skipped.
     */
    var preventKeyboardCollapse = false
    /**
     * Set to true only when the fade of the last visible message ends, and reset to false by every
     * animateShowMessages call that passes its guards.
     */
    var isMessagesFadeOut = false
    private val isLaunchButtonEnabled: Boolean by lazy {
        this.findSdkHost()?.isLaunchButtonEnabled ?: false
    }

    /**
     * Set in setupUI and nulled in onDestroyView; the listeners in setupUI capture the local
     * layoutManager instead, so they do not depend on this field.
     */
    private var chatLayoutManager: LinearLayoutManager? = null
    var toolTipHint: Any? = null
    /**
     * Set by submitMessage and consumed by scrollToNewMessage, so a jump to the newest message
     * happens once per sent message.
     */
    private var hasSendMessage: Boolean = false
    private var _isPortraitOverlay: Boolean = false
    private var _savedInstanceState: Bundle? = null

    /**
     * The pending delayed fade started by hideViews; while it is active, hideViews starts no
     * second one, and onShowKeyboard and configuration changes cancel it.
     */
    var hideAnimateJob: Job? = null
    /**
     * Holds the animator most recently started by animateShowMessages(false); each loop iteration
     * there overwrites it.
     */
    private var fadeOutAnimation: ViewPropertyAnimator? = null

    /**
     * Used for keyboard visibility checks, the portrait insets listener and as the parent for
     * reaction popups when there is no landscape container.
     */
    abstract val root: ViewGroup

    abstract val toolbar: MaterialToolbar

    abstract val slChatScrollToNewMessagesIB: AppCompatImageButton

    abstract val slChatEmptyContainer: ConstraintLayout

    abstract val slChatResendViewContainer: FrameLayout

    abstract val slChatRVContainer: FrameLayout

    abstract val slChatRV: RecyclerView

    abstract val slChatInputView: ChatInputView

    abstract val slChatReplyLayout: SlrChatReplyToMessageLayoutBinding

    /**
     * The nullable views below exist only in some layouts; every use in this class goes through a
     * safe call, so a subclass may return null where its layout lacks the view.
     */
    abstract val slChatContainer: ConstraintLayout?

    abstract val slChatPortContainer: ConstraintLayout?

    abstract val slChatLandContainer: ConstraintLayout?

    abstract val slChatCoordinator: CoordinatorLayout?

    abstract val slChatZone: View?

    abstract val slChatZoneDlv: DashLineView?

    internal abstract val slGV: GradientView?

    abstract val baseViewModel: BaseChatViewModel

    /**
     * Drops the tooltip hint and stops both the pending delayed fade and the last started message
     * fade when the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toolTipHint = null
        hideAnimateJob?.cancel()
        fadeOutAnimation?.cancel()
    }

    /**
     * Writes the keys that setupUI reads back: system keyboard visibility, emoji popup visibility
     * and, only when there are messages, the first visible position (setupUI falls back to 0).
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.let { outState.putBoolean("isKeyboardVisible", it.keyboardIsVisible()) }
        keyboardPopUp?.let {
            val isVisible = it.isVisible
            // The system keyboard is hidden only when the view exists and the popup is showing;
            // the popup's visibility is still saved in both cases.
            view.takeIf { it != null && isVisible }?.hideKeyboard()
            outState.putBoolean("isEmojiKeyboardVisible", isVisible)
        }
        if (baseViewModel.hasMessages()) {
            outState.putInt("firstVisibleMessage", chatLayoutManager?.findFirstVisibleItemPosition() ?: 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The incoming bundle passes through getSavedInstanceState before setupUI reads the keys
        // written by onSaveInstanceState.
        setupUI(getSavedInstanceState(savedInstanceState))
    }

    override fun onResume() {
        super.onResume()
        baseViewModel.onResume()
        // Clears any vertical translation left on the input view, on every resume.
        slChatInputView.translationY = 0f
    }

    /**
     * The emoji popup is dismissed before super.onPause, and the items currently loaded in the
     * message adapter's snapshot are passed to messageRead.
     */
    override fun onPause() {
        hideEmojiPopUp()
        super.onPause()
        baseViewModel.onPause()
        baseViewModel.messageRead(chatMessagesAdapter.snapshot().items)
    }

    override fun onDestroyView() {
        // Keeps the layout manager state in the view model; when the view is rebuilt without a
        // bundle, setupUI restores it from there after 100 ms.
        baseViewModel.recyclerViewState = chatLayoutManager?.onSaveInstanceState()
        slChatRV.adapter = null
        // The insets animation callback is set on the activity's decor view, which outlives this
        // fragment's view, so it is removed here.
        ViewCompat.setWindowInsetsAnimationCallback(
            requireActivity().window.decorView, null
        )
        // hideLaunchButtonInternal(true) is also what onHideKeyboard calls; onShowKeyboard passes
        // false.
        if (!isPortraitOverlay()) {
            this.findSdkHost()?.hideLaunchButtonInternal(true)
        }
        fadeOutAnimation?.cancel()
        fadeOutAnimation = null
        keyboardPopUp?.let {
            // The dismiss listener is cleared before hide, so no dismiss callback reaches this
            // fragment while its view is torn down.
            it.setOnDismissListener(null)
            it.hide()
        }
        keyboardPopUp = null
        emojiPopUp = null
        toolTipHint = null
        chatLayoutManager = null
        super.onDestroyView()
    }

    override fun canHideKeyboard(): Boolean {
        return false
    }

    /**
     * Applies only to the landscape panel and only while the binding is usable; the same pixel
     * width goes to all five views, e.g. an overlay width of 360 gives each of them a width of
     * 360.
     */
    override fun setOverlayWidth(width: Int) {
        if (isPortraitOverlay() || !canUseBinding) return

        slChatEmptyContainer.updateLayoutParams<ConstraintLayout.LayoutParams> { this.width = width }
        slChatRVContainer.updateLayoutParams<ConstraintLayout.LayoutParams> { this.width = width }
        toolbar.updateLayoutParams<ConstraintLayout.LayoutParams> { this.width = width }

        slChatInputView.updateLayoutParams<ConstraintLayout.LayoutParams> { this.width = width }
        slChatResendViewContainer.updateLayoutParams<ConstraintLayout.LayoutParams> { this.width = width }
    }

    /**
     * Empty hook, called right after setupLayout with the same orientation flag.
     */
    protected open fun setupNavigation(isPortraitOverlay: Boolean) {

    }

    protected open fun setupLayout(isPortraitOverlay: Boolean) {
        // the chat shows the overlay it opens in: its deep link leaves that to it (NavigateChatDeepLink)
        this.findSdkHost()?.navigator?.mainOverlayAnimator?.expand()
        // The main overlay is expanded in both orientations; everything below only positions the
        // landscape panel.
        if (isPortraitOverlay) return
        val placeholderSpace = resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
        slChatCoordinator?.let {
            it.setSide(isStartSide, false, 0)
            it.showEnterView(true)
        }
        slChatRVContainer.setSide(isStartSide, true, placeholderSpace)

        // Pushes the input to the panel's side, e.g. for the start side the bias is 0, the start
        // margin is the swipe placeholder space and the end margin is the normal horizontal
        // margin; the end side mirrors this.
        slChatInputView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            val portSpace = resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)
            horizontalBias = if (isStartSide) 0F else 1F
            marginStart = if (isStartSide) placeholderSpace else portSpace
            marginEnd = if (isStartSide) portSpace else placeholderSpace
        }
    }

    protected abstract fun setupContent(isPortraitOverlay: Boolean)

    /**
     * Order matters: the width and layout are applied first, the keyboard popup needs
     * slChatLandContainer and the edit text, and setupContent runs after the layout manager exists
     * but before the adapters and listeners are created.
     */
    protected fun setupUI(savedInstanceState: Bundle?) {
        _savedInstanceState = savedInstanceState
        val isPortraitOverlay = isPortraitOverlay()
        _isPortraitOverlay = isPortraitOverlay

        this.findSdkHost()?.let {
            setOverlayWidth(it.overlayWidth)
        }

        setupLayout(isPortraitOverlay)
        setupNavigation(isPortraitOverlay)
        with(requireActivity()) {
            keyboardPopUp = KeyboardPopUp(
                getActivityRoot(),
                slChatLandContainer,
                slChatInputView.editText
            )
        }

        // forces the lazy value
        isLaunchButtonEnabled

        // The closures below capture this local, so they keep working after onDestroyView nulls
        // chatLayoutManager.
        val layoutManager = ChatLayoutManager(requireContext()).also { chatLayoutManager = it }

        slGV?.run {
            setSide(isStartSide)
            animationDuration = 200
        }

        setupContent(isPortraitOverlay)

        // The emoji popup is checked first, so it wins when both flags were saved. Messages are
        // forced visible after 100 ms, even in portrait, and the saved position is restored after
        // 1000 ms.
        savedInstanceState?.let {
            when {
                it.getBoolean("isEmojiKeyboardVisible", false) -> {
                    showInputKeyboard(EmojiKeyboardVisibleHandler(this))
                }
                it.getBoolean("isKeyboardVisible", false) -> {
                    showInputKeyboard(KeyboardVisibleHandler(this))
                }
            }
            //restore chat layout state.
            slChatRV.postDelayed(100L) {
                animateShowMessages(true, true)
            }
            slChatRV.postDelayed(1000L) {
                layoutManager.scrollToPosition(it.getInt("firstVisibleMessage", 0))
            }
        } ?: run {
            // Without a bundle, the state saved into the view model by onDestroyView is restored
            // after 100 ms, if there is any.
            slChatRV.postDelayed(100L) {
                val state = baseViewModel.recyclerViewState
                state?.let { layoutManager.onRestoreInstanceState(it) }
            }
        }
        val popUpListener = ChatEmojiPopUpListener(this, isPortraitOverlay)
        val messageListener = ChatMessageActionHandler(this, popUpListener)
        // Shared by the list and the empty container; ACTION_UP acts only after an ACTION_DOWN
        // seen by this listener, and the listener returns false, so scrolling and clicks still
        // reach the views.
        var isActionDownEventInvoke = false
        val touchListener = View.OnTouchListener { _, event ->
            SLRLog.d(TAG,
                    "touchListener isDownEventInvoke $isActionDownEventInvoke event ${event.action}")
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isActionDownEventInvoke = true
                }
                MotionEvent.ACTION_UP -> {
                    if (isActionDownEventInvoke) {
                        root.hideKeyboard()
                        keyboardPopUp?.hide()
                        // showViews brings back the messages and toolbar, and hideViews then
                        // schedules a fresh fade 3 seconds later.
                        showViews(isPortraitOverlay)
                        hideViews()
                        isActionDownEventInvoke = false
                    }
                }
            }
            false
        }

        chatMessagesAdapter = ChatMessagesAdapter(
            session.tinodeUserId ?: "",
            isStartSide,
            messageListener
        )
        failedMessageAdapter = ChatMessagesAdapter(
            session.tinodeUserId ?: "",
            isStartSide,
            messageListener
        )
        typingIndicatorAdapter = ChatTypingIndicatorAdapter()
        // Position 0 is treated as the newest end by scrollToNewMessage and hideTopMessages, so
        // the typing indicator and then the failed messages sit at that end before the loaded
        // messages.
        slChatRV.adapter = ConcatAdapter(
            typingIndicatorAdapter,
            failedMessageAdapter,
            chatMessagesAdapter
        )

        slChatRV.layoutManager = layoutManager
        slChatRV.setOnTouchListener(touchListener)

        // Fires when the list grows taller, e.g. bottom 900 to 1400 after the keyboard closes,
        // with no keyboard showing and at least one visible row; after a post, if the last visible
        // row is cut off, the list is switched to MATCH_PARENT height.
        slChatRV.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom > oldBottom &&
                !slChatRV.keyboardIsVisible() &&
                layoutManager.findLastVisibleItemPosition() != -1
            ) {
                slChatRV.post {
                    slChatRV.adapter?.let { adapter ->
                        if (adapter.itemCount >= slChatRV.childCount) {
                            if (layoutManager.findLastVisibleItemPosition() != layoutManager.findLastCompletelyVisibleItemPosition()) {
                                updateRecyclerViewMatchParent()
                            }
                        }
                    }
                }
            }
        }
        slChatRV.addOnScrollListener(
            ChatScrollListener(
                this,
                layoutManager,
                slChatRV,
                isPortraitOverlay
            )
        )

        // Portrait only: with the keyboard up, the bottom margin is the IME inset minus the
        // navigation bar inset plus 4dp, e.g. 900 and 48 give 852 px plus 4dp; with no keyboard it
        // is 8dp. The insets are returned unconsumed.
        if (requireContext().isScreenPortrait()) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets: WindowInsetsCompat ->
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                val navigationBarsInsets =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                slChatInputView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = if (imeInsets.bottom > 0) {
                        imeInsets.bottom - navigationBarsInsets.bottom + 4f.dp
                    } else {
                        8f.dp
                    }
                }
                insets
            }
        }
        // Removed again in onDestroyView, because it is attached to the activity's decor view.
        ViewCompat.setWindowInsetsAnimationCallback(
            requireActivity().window.decorView, TranslateDeferringInsetsAnimationCallback(
                listOf(slChatInputView),
                WindowInsetsCompat.Type.systemBars(),
                WindowInsetsCompat.Type.ime()
            )
        )

        slChatEmptyContainer.setOnTouchListener(touchListener)

        chatMessagesAdapter.registerAdapterDataObserver(
            ChatItemInsertObserver(
                this,
                layoutManager
            )
        )
        failedMessageAdapter.registerAdapterDataObserver(
            ChatAdapterObserver(
                layoutManager,
                this
            )
        )

        slChatInputView.editText.addTextChangedListener(BaseChatFragmentTextWatcher(this))

        // Gaining focus shows the messages; the gradient follows focus only while the popup is
        // hidden, so an open popup keeps the gradient on.
        slChatInputView.editText.setOnFocusChangeListener { _, b ->
            if (!canUseBinding) return@setOnFocusChangeListener
            SLRLog.d(TAG, "setOnFocusChangeListener b $b")
            if (b) animateShowMessages(true)
            if (keyboardPopUp?.isVisible == false) {
                setGradientView(b)
            }
        }

        slChatInputView.editText.setOnTapListener(
            BaseChatFragmentTriggerInteraction(
                this
            )
        )

        // The sticker button is wired only when stickers, emoji or gifs are enabled. Opening the
        // popup records whether the system keyboard was up, so the hide events that follow do not
        // collapse the input.
        if (ChatHelper.isStickersEnable || ChatHelper.isEmojiEnable || ChatHelper.isGifsEnable) {
            slChatInputView.stickerButton.setOnClickListener {
                if (keyboardPopUp?.isVisible == false) {
                    preventKeyboardCollapse = requireActivity().isKeyboardVisible
                    keyboardPopUp?.show()
                    expandInputViewGradient(isPortraitOverlay)
                }
            }
        }

        slChatInputView.sendButton.setOnClickListener { view ->
            if (slChatInputView.editText.text.isNullOrEmpty()) return@setOnClickListener
            if (!isPortraitOverlay) {
                preventKeyboardCollapse = false
                keyboardPopUp?.hide()
                onHideKeyboard(isPortraitOverlay)
                view.hideKeyboard()
            }
            submitMessage()
        }
        slChatInputView.reactionButton.setOnClickListener {
            // The reaction button's own text is sent as the reaction emoji.
            sendReaction(slChatInputView.reactionButton.text)
        }

        // The keyboard height is initialised before the dismiss and keyboard listeners are
        // registered below.
        KeyboardEmojiView.LayoutKeyboardConfiguration.initKeyboardHeight(requireActivity())
        keyboardPopUp?.setOnDismissListener(
            BaseChatFragmentKeyboardDismissListener(
                this,
                isPortraitOverlay
            )
        )
        setInputKeyboardEventListener(
            listener = BaseChatFragmentKeyboardToggle(this, isPortraitOverlay)
        )

        // Hides itself, stops any fling, jumps to position 0, shows the messages and schedules the
        // next fade.
        slChatScrollToNewMessagesIB.setOnClickListener {
            it.gone()
            slChatRV.stopScroll()
            layoutManager.scrollToPosition(0)
            animateShowMessages(true)
            hideViews()
        }

        //landscape visibility control, disable if emoji popup enable
        slChatContainer?.let { container ->
            slChatLandContainer?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Any touch-down on the landscape container clears the popup flag, collapses
                    // the input, hides both keyboards, and returns false so the touch still
                    // reaches the container.
                    preventKeyboardCollapse = false
                    animateInputViewExpand(0)
                    keyboardPopUp?.hide()
                    container.hideKeyboard()
                }
                false
            }

            val placeholderSpace = resources.getDimension(R.dimen.slr_swipe_placeholder_space)
            val overlayWidth = this.findSdkHost()?.overlayWidth ?: 0
            // The sheet starts expanded on the panel's side; R.id.chatMessageContent is passed to
            // addViewIdsIgnore only when the panel is on the end side.
            val sheetBehavior = SwipeSheetBehavior.from(container).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                setSide(isStartSide)
                if (!isStartSide) {
                    addViewIdsIgnore(
                        listOf<Int>(
                            R.id.chatMessageContent,
                        )
                    )
                }
            }

            sheetBehavior.addBottomSheetCallback(
                SwipeSheetBottomSheetCallback(
                    sheetBehavior,
                    this,
                    isPortraitOverlay,
                    overlayWidth,
                    placeholderSpace,
                )
            )
        }
        // A reply kept in the view model is shown again, which also focuses the input and opens
        // the keyboard.
        baseViewModel.replyToMessage()?.let(::setReplyToMessageView)

        // In landscape the panel opens with the gradient expanding and the first idle fade already
        // scheduled.
        if (!isPortraitOverlay) {
            hideViews()
            slGV?.runExpandAnimation(true)
        }
        // A null mode is laid out like START: the zone spans from the parent start to the input's
        // end, and the dash line follows the zone; END and LBAR mirror this.
        slChatZone?.let { zone ->
            when (this.findSdkHost()?.overlayLandscapeMode) {
                null,
                SLRAppHost.OverlayLandscapeMode.START -> {
                    zone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = ConstraintSet.PARENT_ID
                        endToEnd = slChatInputView.id
                    }
                    slChatZoneDlv?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToEnd = zone.id
                        startToStart = ConstraintSet.UNSET
                    }
                }
                SLRAppHost.OverlayLandscapeMode.END,
                SLRAppHost.OverlayLandscapeMode.LBAR -> {
                    zone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = slChatInputView.id
                        endToEnd = ConstraintSet.PARENT_ID
                    }
                    slChatZoneDlv?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToEnd = ConstraintSet.UNSET
                        startToStart = zone.id
                    }
                }
            }
        }
    }

    override fun onBackPressed(view: View?) {
        // When the popup is showing, back only hides it. Otherwise the portrait panel slides right
        // by the screen width while fading over 400 ms, the host navigator pops (or the activity
        // handles back when there is no navigator) and the view model is cleared.
        keyboardPopUp.takeIf { it?.isVisible == true }?.let {
            keyboardPopUp?.hide()
        } ?: run {
            slChatPortContainer?.let {
                it.animate()
                    .translationX(it.resources.displayMetrics.widthPixels.toFloat())
                    .alpha(0f)
                    .setDuration(400L)
                    .start()
            }

            this.findSdkHost()?.navigator?.popBackStack() ?: requireActivity().onBackPressed()

            baseViewModel.clear()
        }
    }

    /**
     * Subclasses may override this; by default it follows the screen orientation.
     */
    protected open fun isPortraitOverlay(): Boolean {
        return requireContext().isScreenPortrait()
    }

    // fades out messages, toolbar and controls after a pause
    internal fun hideViews() {
        // Portrait never fades, and at most one delayed fade is pending at a time.
        if (isPortraitOverlay() || (hideAnimateJob?.isActive == true)) return
        hideAnimateJob = this.uiScope.launch {
            delay(3000L)
            SLRLog.d(TAG, "hideViewsJob")
            // If the keyboard is up when the 3 s delay ends, nothing fades and the job simply
            // finishes, so a later call can schedule a new one.
            if (root.keyboardIsVisible()) return@launch
            animateShowMessages(false)
            animateShowToolbar(false, 0L)
            slChatScrollToNewMessagesIB.fadeOut().start()
            slChatEmptyContainer.fadeOut().start()
        }
    }

    /**
     * Scrolls to the newest end only after this fragment sent a message.
     */
    internal fun scrollToNewMessage() {
        SLRLog.d(TAG, "hasSendMessage $hasSendMessage")
        if (hasSendMessage) {
            hasSendMessage = false
            chatLayoutManager?.scrollToPosition(0)
        }
    }

    /**
     * Landscape only. Hiding waits startDelay (3000 ms by default) and moves the toolbar up by its
     * own height, e.g. 56 px gives translationY -56; showing starts at once and is refused while
     * the popup flag is set or the keyboard is up.
     */
    protected fun animateShowToolbar(
        value: Boolean,
        startDelay: Long = 3000,
        duration: Long = 3000
    ) {
        if (!canUseBinding || isPortraitOverlay() || !isToolbarAnimationEnabled()) return

        if (value && (preventKeyboardCollapse || toolbar.keyboardIsVisible())) return

        // The tag is true while an animation runs, so a hide is not restarted mid-animation;
        // animations that are already at their target position are skipped as well.
        if (toolbar.tag == true && !value) return
        if (toolbar.translationY == 0f && value) return
        if (toolbar.translationY == -toolbar.height.toFloat() && !value) return

        toolbar.animate()
            .withStartAction {
                // The start and end actions run after animation frames and can arrive after the
                // view is gone, hence the canUseBinding checks.
                if (canUseBinding) {
                    toolbar.tag = true
                }
            }
            .withEndAction {
                if (canUseBinding) {
                    toolbar.tag = false
                }
            }
            .alpha(if (value) 1f else 0f)
            .translationY(if (value) 0f else -toolbar.height.toFloat())
            .setStartDelay(if (value) 0L else startDelay)
            .setDuration(duration)
            .start()
    }

    protected open fun isToolbarAnimationEnabled(): Boolean {
        return true
    }

    /**
     * The popup goes into the landscape container when there is one, otherwise into root. On the
     * start side it is pinned to the parent end with the default margin; otherwise only a start
     * margin is set.
     */
    protected fun showReactionPopUp(tinode: TinodeContact, emoji: CharSequence) {
        val reactionPopUp = SLRReactionPopUpView(requireContext()).apply {
            id = View.generateViewId()
            setImages(tinode, emoji)
        }
        //add to overlay
        slChatLandContainer?.let {
            it.addView(reactionPopUp)
        } ?: root.addView(reactionPopUp)

        reactionPopUp.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = ConstraintSet.PARENT_ID
            val marginDefault = resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)
            if (isStartSide) {
                endToEnd = ConstraintSet.PARENT_ID
                marginEnd = marginDefault
            } else {
                marginStart = marginDefault
            }
            // The bottom margin is the input height in portrait or the menu icon size in
            // landscape, minus 10dp.
            bottomMargin = resources
                .getDimensionPixelSize(
                    if (isPortraitOverlay()) {
                        R.dimen.slr_chat_input_size
                    } else {
                        R.dimen.slr_menu_button_icon_size
                    }
                ) - 10f.dp
        }
        reactionPopUp.startAnimation()
    }

    /**
     * Returns an unstarted 3 s fade to alpha 0, so callers must call start; block runs at the end.
     */
    private fun View.fadeOut(
        startDelay: Long = 0L,
        block: (() -> Unit)? = null
    ): ViewPropertyAnimator {
        return animate()
            .setDuration(3000L)
            .setStartDelay(startDelay)
            .withEndAction { block?.invoke() }
            .alpha(0f)
    }

    /**
     * A null list hides the list when the view model has no sequence and hides older messages
     * after 10 ms; a non-empty list makes the list visible; an empty list only updates the
     * adapter.
     */
    protected fun proceedTypingIndicator(typingUsers: List<TinodeContact>?) {
        SLRLog.d(TAG, "proceedTypingIndicator $typingUsers")
        typingIndicatorAdapter.usersTypingIndicator = typingUsers
        when {
            typingUsers == null -> {
                if (baseViewModel.emptySeq()) {
                    slChatRV.invisible()
                }
            }
            typingUsers.isNotEmpty() -> {
                if (slChatRV.isVisible.not()) {
                    slChatRV.visible()
                }
            }
        }
        if (typingUsers == null) {
            hideTopMessages(10L)
        }
    }

    internal fun hideEmojiPopUp() {
        // Dismissing the popup also clears the reply target in the view model.
        emojiPopUp?.run {
            baseViewModel.replyToMessage(null)
            dismiss()
            emojiPopUp = null
        }
    }

    /**
     * Height 0 collapses the input: overlay width (MATCH_PARENT when there is no host), a 16dp end
     * margin and a bottom margin of pxDiff. Any other height gives MATCH_PARENT width, a 53dp end
     * margin and a bottom margin of height plus pxDiff, e.g. 700 + 8 = 708.
     */
    protected open fun animateInputView(height: Int) {
        slChatLandContainer?.let { coordinator ->

            val constraintSet = ConstraintSet().apply {
                clone(coordinator)

                val overlayWidth = this@BaseChatFragment.findSdkHost()
                    ?.overlayWidth
                    ?.takeIf { _ -> height == 0 }
                    ?: ConstraintLayout.LayoutParams.MATCH_PARENT

                constrainWidth(slChatInputView.id, overlayWidth)

                val expandedMargin = 53f.dp
                val endMargin = if (height == 0) 16f.dp else expandedMargin

                setEndSide(slChatInputView.id, endMargin)

                when (this@BaseChatFragment.findSdkHost()?.overlayLandscapeMode) {
                    SLRAppHost.OverlayLandscapeMode.END,
                    SLRAppHost.OverlayLandscapeMode.LBAR -> {
                        // This container margin is set directly on its layout params, outside the
                        // constraint set, so it changes without the 200 ms transition.
                        slChatContainer?.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                            marginEnd = if (height == 0) 0 else expandedMargin
                        }
                    }
                    else -> Unit
                }

                val pxDiff = resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)

                setBottomSide(slChatInputView.id, if (height == 0) pxDiff else height + pxDiff)
            }
            // The transition must be started before applyTo so the constraint changes animate over
            // 200 ms.
            TransitionManager.beginDelayedTransition(coordinator, ChangeBounds().setDuration(200L))
            constraintSet.applyTo(coordinator)
        }
    }

    private fun sendReaction(emoji: CharSequence) {
        baseViewModel.sendReaction(emoji)
        // The popup appears only when the view model has a current participant; the reaction is
        // sent either way.
        baseViewModel.currentParticipant?.let { showReactionPopUp(it, emoji) }
    }

    private fun updateRecyclerViewMatchParent() {
        // Requires the list's parent to give it FrameLayout.LayoutParams, otherwise the cast
        // throws ClassCastException; the params are reassigned only when the height actually
        // changes.
        val layoutParams = slChatRV.layoutParams as FrameLayout.LayoutParams
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            slChatRV.layoutParams = layoutParams
        }
    }

    internal fun expandInputViewGradient(isPortraitOverlay: Boolean) {
        if (isPortraitOverlay) return
        // Height 1 only marks the expanded layout, so the input gets MATCH_PARENT width and a
        // bottom margin of pxDiff + 1.
        animateInputViewExpand(1)
        setGradientView(true)
    }

    private fun animateInputViewExpand(height: Int) {

        SLRLog.d(TAG, "animateInputViewExpand height $height")
        // Collapsing is skipped while the popup flag is set. The zone ends at the input when
        // collapsed and at the coordinator when expanded.
        if (preventKeyboardCollapse && height == 0) return
        slChatZone?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd =
                if (height == 0) R.id.slChatInputView
                else R.id.slChatCoordinator
        }
        animateInputView(height)
    }

    private fun setGradientView(b: Boolean) {
        slGV?.runFullAnimation(b, false)
    }

    internal fun animateShowMessages(value: Boolean, force: Boolean = false) {
        // Landscape only unless force is true, and fading out is refused while the popup flag is
        // set or the keyboard is up.
        if (!canUseBinding || (isPortraitOverlay() && !force)) return
        SLRLog.i(TAG, "animateShowMessages value $value force $force isMessagesFadeOut $isMessagesFadeOut")
        if (!value && (preventKeyboardCollapse || slChatRV.keyboardIsVisible())) return

        isMessagesFadeOut = false
        val layoutManager = slChatRV.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Only rows with a ChatMessagesAdapter.ViewHolder are touched, so the typing indicator row
        // keeps its alpha. With no visible rows both positions are -1, and the single lookup finds
        // no holder.
        chatMessagesAdapter.isHideAnimationStarted = !value
        for (i in first..last) {
            val holder = slChatRV.findViewHolderForAdapterPosition(i)
            if (holder is ChatMessagesAdapter.ViewHolder) {
                holder.itemView.let { view ->
                    if (value) {
                        view.animate().cancel()
                        view.alpha = 1f
                    } else {
                        fadeOutAnimation = view.fadeOut {
                            // Only the fade of the holder at the last visible position sets the
                            // flag and hides the older rows.
                            if (i == last) {
                                isMessagesFadeOut = !value
                                hideTopMessages(0)
                            }
                        }.apply { start() }
                    }
                }
            }
        }
    }

    private fun hideTopMessages(delay: Long, minus: Int = 2) {
        // Wrapped in runCatching; the coroutine runs only while the fragment is resumed and
        // rechecks the binding after the delay.
        runCatching {
            if (isPortraitOverlay()) return
            SLRLog.i(TAG, "hideTopMessages delay $delay minus $minus")
            this.uiScope.launchWhenResumed {
                kotlinx.coroutines.delay(delay)
                if (!canUseBinding) return@launchWhenResumed
                val layoutManager = slChatRV.layoutManager as? LinearLayoutManager
                    ?: return@launchWhenResumed
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                // keeps the newest [minus] visible messages, hides the older ones above them
                for (position in (first + minus)..last) {
                    // e.g. first 0, last 6 and minus 2 set positions 2 to 6 to alpha 0.
                    slChatRV.findViewHolderForAdapterPosition(position)?.itemView?.alpha = 0f
                }
            }
        }
    }

    /**
     * Landscape only: messages, toolbar (over 200 ms), the scroll button and the empty container
     * are made fully visible at once.
     */
    internal fun showViews(isPortraitOverlay: Boolean) {
        if (isPortraitOverlay.not()) {
            SLRLog.d(TAG, "showViews")
            animateShowMessages(true)
            animateShowToolbar(true, duration = 200)
            slChatScrollToNewMessagesIB.animate().cancel()
            slChatScrollToNewMessagesIB.alpha = 1f
            slChatEmptyContainer.alpha = 1f
        }
    }

    private fun showInputKeyboard(block: () -> Unit) {
        val editText = slChatInputView.editText
        // Waits 1300 ms before focusing and turning on the gradient, then runs the handler that
        // restores the keyboard.
        editText.postDelayed(1300L) {
            editText.requestFocus()
            setGradientView(true)
            block()
        }
    }

    internal fun onShowKeyboard(isPortraitOverlay: Boolean) {
        SLRLog.d(TAG, "onShowKeyboard")
        // Expansion follows the screen orientation, while the launch button and margin changes
        // follow the overlay flag passed in.
        if (requireContext().isScreenPortrait().not())
            animateInputViewExpand(requireActivity().getKeyboardHeight())
        if (isPortraitOverlay.not())
            this.findSdkHost()?.hideLaunchButtonInternal(false)
        slChatEmptyContainer.alpha = 0f
        slChatEmptyContainer.animate().cancel()
        slChatScrollToNewMessagesIB.animate().cancel()
        hideAnimateJob?.cancel()
        setGradientView(true)
        // Hides the toolbar with no delay over 30 ms, and the list container loses its toolbar top
        // margin.
        animateShowToolbar(false, 0, 30)
        if (isPortraitOverlay.not()) {
            slChatRVContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 0
            }
        }

        slChatRV.postDelayed(100L) {
            animateShowMessages(true)
        }
    }

    internal fun onHideKeyboard(isPortraitOverlay: Boolean) {
        // Collapses only when the popup flag is clear, the popup is hidden and no system keyboard
        // remains; it then reverses onShowKeyboard and schedules the next fade.
        if (!preventKeyboardCollapse &&
            keyboardPopUp?.isVisible != true &&
            !root.keyboardIsVisible()
        ) {
            if (requireContext().isScreenPortrait().not())
                animateInputViewExpand(0)
            if (isPortraitOverlay.not())
                this.findSdkHost()?.hideLaunchButtonInternal(true)
            keyboardPopUp?.hide()
            SLRLog.d(TAG, "onHideKeyboard")
            slChatEmptyContainer.alpha = 1f
            hideViews()
            slChatInputView.editText.clearFocus()
            setGradientView(false)
            if (isPortraitOverlay.not()) {
                slChatRVContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin =
                        resources.getDimensionPixelSize(R.dimen.slr_toolbar_max_height)
                }
            }
        }
    }

    /**
     * Showing starts 100 px off toward the panel's side (plus for the start side, minus for the
     * end side) at alpha 0 and slides in; hiding slides back out and fades, both over 200 ms.
     */
    protected fun View.showEnterView(value: Boolean, block: (() -> Unit)? = null) {
        if (value) {
            translationX = if (isStartSide) 100f else -100f
        }
        alpha = if (value) 0f else 1f
        animate()
            .alpha(if (value) 1f else 0f)
            .translationX(
                when {
                    value -> {
                        0f
                    }
                    isStartSide -> 100f
                    else -> -100f
                }
            )
            .withEndAction {
                block?.invoke()
            }
            .setDuration(200)
            .start()
    }

    private fun submitMessage() {
        // The text is read before the field is cleared; the reply bar is cleared only in the view,
        // and the flag lets scrollToNewMessage jump to the new message.
        val binding = slChatInputView.binding
        val text = binding.slChatInputET.text.toString()
        binding.slChatInputET.text = null
        slChatReplyLayout.clearReplyToMessageView()
        baseViewModel.sendMessage(text)
        hasSendMessage = true
    }

    /**
     * Inside this with block, root is the reply binding's root, not the fragment's root. The reply
     * is stored in the view model before the input takes focus and the keyboard opens.
     */
    internal fun setReplyToMessageView(message: ChatMessage) = with(slChatReplyLayout) {

        baseViewModel.replyToMessage(message)
        slChatInputView.editText.run {
            requestFocus()
            showKeyboard()
        }
        root.showAnimate(true)
        slChatReplyToTV.text =
            getString(R.string.slr_chat_message_reply_to, message.sender?.chatName)
        slChatReplyMessageContentTV.text = message.text

        slChatReplyCancelBtn.setOnClickListener {
            clearReplyToMessageView()
            baseViewModel.replyToMessage(null)
        }
    }

    /**
     * Only clears the view; the cancel button clears the view model's reply itself.
     */
    private fun SlrChatReplyToMessageLayoutBinding.clearReplyToMessageView() =
        with(root) {
            showAnimate(false)
            slChatReplyToTV.text = null
            slChatReplyMessageContentTV.text = null
        }

    companion object {
        private const val TAG = "BaseChatFragment"
    }
}
