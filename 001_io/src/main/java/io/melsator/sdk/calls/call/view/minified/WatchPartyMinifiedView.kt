package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.view.children

import com.google.android.material.textview.MaterialTextView

import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isTablet
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.calls.call.view.DelayedExitDragState
import io.melsator.sdk.calls.call.view.GestureTouchListener
import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView
import io.melsator.sdk.calls.call.view.State
import io.melsator.sdk.calls.call.view.StateAnimationListener
import io.melsator.sdk.calls.call.view.WatchPartyBaseParticipantView
import io.melsator.sdk.calls.call.view.WatchPartyBaseView
import io.melsator.sdk.calls.call.view.WatchPartyMessageView
import io.melsator.sdk.calls.call.view.WatchPartyVolumeControl
import io.melsator.sdk.calls.call.view.getAlphaSlideAnimator
import io.melsator.sdk.databinding.SlrWatchPartyMinifiedViewBinding
import io.melsator.sdk.model.analytics.InteractionActionType

import kotlin.math.abs

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WatchPartyMinifiedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WatchPartyBaseView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's views are added as children of this
     * view itself.
     */
    internal val binding: SlrWatchPartyMinifiedViewBinding =
        SlrWatchPartyMinifiedViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Controls
     */
    override val toolbarCloseIcon: AppCompatImageView?
        get() = null
    /**
     * Each control the base class works with is resolved lazily from the binding on first use;
     * this layout has no toolbar close icon, so that override returns null.
     */
    override val userVideoBtn: SLRWatchPartyControlView by lazy { binding.slUserVideoBtn }
    override val microphoneBtn: SLRWatchPartyControlView by lazy { binding.slMicrophoneBtn }
    override val callEndBtn: SLRWatchPartyControlView by lazy { binding.slEndBtn }
    override val inviteBtn: SLRWatchPartyControlView by lazy { binding.slInviteBtn }
    override val shareLinkBtn: AppCompatButton by lazy { binding.slShareLinkView.button }
    override val openChatBtn: ImageButton by lazy { binding.slChatBtn }
    override val unreadCountTv: MaterialTextView by lazy { binding.slActionBadge }
    override val inviteMessageView: WatchPartyMessageView by lazy { binding.slInviteMessageView }

    override val volumeControlBtn: SLRWatchPartyControlView by lazy { binding.slVolumeBtn }
    override val volumeControlBtnContainer: View by lazy { binding.slVolumeBtnContainer }
    override val volumeControlView: WatchPartyVolumeControl by lazy { binding.slVolumeControl }

    override val controlPanel: ConstraintLayout by lazy { binding.slControlPanel }

    /**
     * State
     */
    internal var side: Side = Side.START
    /**
     * Read-only accessor; side itself changes through setSideAndNotify, so onSideChangeListener
     * hears every move made by a drop or by setDefaultSide.
     */
    fun getSide(): Side = side

    /**
     * Animation state
     */
    internal val participantsHiddenState =
        State(State.Value.Inactive) { state ->
            if (state == State.Value.Changing)
                // Hidden-mode transitions: Changing reports onStarted; a settled value reports
                // onFinished, with true only when it settles at Inactive, which is when the strip
                // is back on screen.
                onContactsHiddenAnimationListener?.onStarted()
            else
                onContactsHiddenAnimationListener?.onFinished(state == State.Value.Inactive)
        }
    /**
     * Unlike the other three states, any value other than Inactive reports onStarted, so onStarted
     * fires both when the gather animation begins and again when it reaches Active; only the
     * return to Inactive after a drop reports onFinished(false).
     */
    internal val dragState =
        State(State.Value.Inactive) { state ->
            if (state != State.Value.Inactive)
                onDragAnimationListener?.onStarted()
            else
                onDragAnimationListener?.onFinished(false)
        }

    /**
     * Controls fade state; onFinished receives true when a fade settles at Active (controls shown)
     * and false when it settles at Inactive.
     */
    internal val controlsVisibleState =
        State(State.Value.Inactive) { state ->
            if (state == State.Value.Changing)
                onControlsAnimationListener?.onStarted()
            else
                onControlsAnimationListener?.onFinished(state == State.Value.Active)
        }

    /**
     * Name label state, reported like controlsVisibleState with true on settling at Active;
     * applySideToInviteTutorial also reads it to size the tutorial offset.
     */
    internal val nameLabelsVisibleState =
        State(State.Value.Inactive) { state ->
            if (state == State.Value.Changing)
                onLabelsAnimationListener?.onStarted()
            else
                onLabelsAnimationListener?.onFinished(state == State.Value.Active)
        }

    /**
     * The share-link card and its overlay appear only when both flags are true; each of their
     * setters reruns updateShareLinkView.
     */
    private var isShareLinkEnabled: Boolean = false
    private var isShareLinkShown: Boolean = false

    /**
     * Set through setTouchEnabled; when true and controls are not Inactive, willBeConsumed claims
     * every touch for the gesture listener.
     */
    private var isControlsAutoHideEnabled: Boolean = false
    /**
     * Gates the toolbar and top gradient in runControlsAnimation and the toolbar space reserved by
     * the margin helpers; setManagedEnabled turns it off on tablets.
     */
    private var isTopViewsEnabled: Boolean = true

    /**
     * Which side view is in use; null means none, and every size and margin helper then returns
     * zero for it. CHAT_BTN sticks once set, because setAdvIcons returns early when it sees it.
     */
    private var sideViewType: SideViewType? = null
    /**
     * Kept so a new side view fade can cancel the running one before it starts.
     */
    private var sideViewAnimator: Animator? = null
    private var labelsAnimator: Animator? = null

    /**
     * Delayed contacts update
     */
    internal var delayedParticipants: List<WatchPartyParticipant>? = null

    /**
     * Delayed drag listener state
     */
    private var delayedDragExitState: DelayedExitDragState? = null

    /**
     * Sizes
     */
    private var itemSize: Int = 0
    /**
     * itemSize above is a tile's length along the strip and dividerSize the gap after each tile;
     * together they give the step itemSize + dividerSize used to place tiles and to work out which
     * are on screen.
     */
    private var dividerSize: Int = 0
    /**
     * Fallback for getControlPanelHeight: the control size plus its top and bottom margins, used
     * while the panel itself reports a height of 0.
     */
    private var controlPanelSize: Int = 0
    private var toolbarHeight: Int = 0
    /**
     * Band at the bottom of a column strip where touches do not count as being on the contacts.
     */
    private var ignoreTouchBottomHeight: Int = 0

    /**
     * Horizontal alignment
     */
    private var alignmentMargin: Int = 0
    /**
     * alignmentMargin above is the extra start margin that centres a row strip in the free width;
     * calculateAlignment returns 0 for it on vertical sides and when alignment is disabled.
     */
    private var alignmentAnimator: Animator? = null

    /**
     * Settings
     */
    private var isAlignmentEnabled: Boolean = true
    /**
     * When false, onMove neither starts nor continues a drag and onUp performs no drop.
     */
    private var isDragEnabled: Boolean = true

    /**
     * Events
     */
    var onSideChangeListener: ((side: Side) -> Unit)? = null
    var onContactsHiddenAnimationListener: StateAnimationListener? = null
    var onDragAnimationListener: StateAnimationListener? = null

    /**
     * Recomputes alignment only when the root's width differs from its previous width, since
     * calculateAlignment depends on width; a height-only change is ignored. The visible window is
     * refreshed under the same condition.
     */
    private val contactsLayoutBoundsListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (v != null && v.width != oldRight - oldLeft) {
            val alignment = calculateAlignment(side)
            if (side.isHorizontal() && alignmentMargin != alignment) {
                alignmentMargin = alignment
                animateAlignment()
            }
            updateVisibleWindow()
        }
    }

    /**
     * Dimensions are read first because calculateAlignment, applySide and the margin helpers all
     * use them; controlsVisibilityChanged then sets margins for the starting controls state before
     * touch handling is installed.
     */
    init {
        with(context.resources) {
            itemSize = getDimensionPixelSize(R.dimen.slr_watch_party_minified_participant_height)
            dividerSize = getDimensionPixelSize(R.dimen.slr_watch_party_minified_participant_divider)
            controlPanelSize = getDimensionPixelSize(R.dimen.slr_watch_party_control_size)
            controlPanelSize += getDimensionPixelSize(R.dimen.slr_watch_party_control_top_margin)
            controlPanelSize += getDimensionPixelSize(R.dimen.slr_watch_party_control_bottom_margin)
            toolbarHeight =  getDimensionPixelSize(R.dimen.slr_toolbar_max_height)
            ignoreTouchBottomHeight = getDimensionPixelSize(R.dimen.slr_watch_party_minified_ignore_touch_bottom_height)
        }

        alignmentMargin = calculateAlignment(side)
        applySide(side)

        controlsVisibilityChanged()
        attachTouchListener()

        // Tapping the status view, which hidden mode brings on screen, reports a TAP and brings
        // the strip back; runWatchPartyReturn does nothing while the strip is not hidden.
        binding.slWatchPartyStatusView.setOnClickListener {
            interactionListener?.invoke(InteractionActionType.TAP)
            runWatchPartyReturn()
        }

        // During a drag tiles are placed by translation, not by scroll, so the visible window is
        // only refreshed while dragState is Inactive.
        binding.slContactsView.setOnScrollChangeListener { _, _, _, _, _ ->
            if (dragState.getCurrent() == State.Value.Inactive) {
                updateVisibleWindow()
            }
        }
    }

    /**
     * Every side change from a drop or setDefaultSide passes through here, so the listener hears
     * it before the layout for the new side is rebuilt.
     */
    private fun setSideAndNotify(side: Side) {
        this.side = side
        onSideChangeListener?.invoke(side)
    }

    /**
     * With both flags on, the card and overlay are made fully opaque only when controls are
     * Active, or Changing while getCurrent(true) reads Inactive; in other controls states they
     * keep their current visibility and alpha, and runControlsAnimation fades them in with the
     * controls. With either flag off both are removed and their alpha reset to 0.
     */
    private fun updateShareLinkView() = with(binding) {
        if (isShareLinkEnabled && isShareLinkShown) {
            val nextState = controlsVisibleState.getCurrent(true)
            val state = controlsVisibleState.getCurrent()

            if (
                state == State.Value.Active ||
                state == State.Value.Changing && nextState == State.Value.Inactive
            ) {
                slShareLinkView.visible()
                slOverlayView.visible()

                slShareLinkView.alpha = 1f
                slOverlayView.alpha = 1f
            }
        } else {
            slShareLinkView.gone()
            slOverlayView.gone()

            slShareLinkView.alpha = 0f
            slOverlayView.alpha = 0f
        }
    }

    /**
     * Every strip gesture arrives through slTouchView; willBeConsumed decides per event whether
     * this listener claims it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener() = with(binding) {
        slTouchView.setOnTouchListener(object : GestureTouchListener() {
            // Returns false when there are no tiles. exactArea tests the container's hit rectangle
            // itself; otherwise the looser containsInAreaOrDirection test is used with the side
            // and itemSize, which onUp and willBeConsumed rely on for swipes that start near the
            // strip.
            private fun isTouchOnContactsArea(x: Float, y: Float, exactArea: Boolean): Boolean {
                if (slContacts.childCount == 0) return false

                var contactsRect = Rect()
                slContactsContainer.getHitRect(contactsRect)

                // For vertical sides the bottom band is cut off: with a container bottom of 900
                // and a band of 120, touches lower than 780 no longer count.
                if (ignoreTouchBottomHeight > 0 && side.isVertical()) {
                    contactsRect = Rect(
                        contactsRect.left,
                        contactsRect.top,
                        contactsRect.right,
                        contactsRect.bottom - ignoreTouchBottomHeight
                    )
                }

                return if (exactArea) {
                    contactsRect.normalizeContains(x.toInt(), y.toInt())
                } else {
                    contactsRect.containsInAreaOrDirection(side, itemSize, x.toInt(), y.toInt())
                }
            }

            // True when the inner list extends past the scroll view's visible edge on the given
            // axis, that is when the list can scroll; onMove then leaves moves along the strip to
            // the list instead of starting a drag.
            private fun isScrollEnabled(isHorizontal: Boolean): Boolean {
                val contactsVisibleRect = Rect()
                slContactsView.getHitRect(contactsVisibleRect)

                val contactsRect = Rect()
                slContacts.getHitRect(contactsRect)

                return if (isHorizontal)
                    contactsRect.right > contactsVisibleRect.right
                else
                    contactsRect.bottom > contactsVisibleRect.bottom
            }

            override fun onMove(
                initialX: Float,
                initialY: Float,
                endX: Float,
                endY: Float,
                stepDistX: Float,
                stepDistY: Float
            ) {
                // No movement is handled while the strip is hidden or on its way in or out.
                if (participantsHiddenState.getCurrent() != State.Value.Inactive) return

                // Active drag: every tile's bounds are shifted by the same step moveViews will
                // apply; if any tile would leave the draggable area the whole step is dropped, so
                // the tiles move as one block and stay inside the area.
                if (isDragEnabled && dragState.getCurrent() == State.Value.Active) {
                    var needScroll = true
                    val draggableArea = getDraggableArea()

                    slContacts.children.forEach {
                        if (!draggableArea.contains(
                                it.left + it.translationX - stepDistX,
                                it.top + it.translationY - stepDistY,
                                it.right + it.translationX - stepDistX,
                                it.bottom + it.translationY - stepDistY
                            )
                        ) {
                            needScroll = false
                        }
                    }

                    if (needScroll) {
                        interactionListener?.invoke(InteractionActionType.SCROLL)
                        moveViews(stepDistX, stepDistY)
                    }
                }

                // A drag starts only from Inactive and only for touches that began exactly on the
                // contacts. Per side, the finger must move at least itemSize away from the docked
                // edge, or more than itemSize along the strip when the list cannot scroll. With
                // itemSize 120 on START, moving 130 to the right starts a drag, while moving 150
                // down on a scrollable list returns and lets the list scroll.
                if (
                    isDragEnabled &&
                    dragState.getCurrent() == State.Value.Inactive &&
                    isTouchOnContactsArea(initialX, initialY, true)
                ) {
                    when (side) {
                        Side.START -> {
                            if (
                                !(endX - initialX >= itemSize ||
                                (abs(initialY - endY) > itemSize && !isScrollEnabled(false)))
                            ) {
                                return
                            }
                        }
                        Side.END -> {
                            if (
                                !(initialX - endX >= itemSize ||
                                (abs(initialY - endY) > itemSize && !isScrollEnabled(false)))
                            ) {
                                return
                            }
                        }
                        Side.TOP -> {
                            if (
                                !(endY - initialY >= itemSize ||
                                (abs(initialX - endX) > itemSize && !isScrollEnabled(true)))
                            ) {
                                return
                            }
                        }
                        Side.BOTTOM -> {
                            if (
                                !(initialY - endY >= itemSize ||
                                (abs(initialX - endX) > itemSize && !isScrollEnabled(true)))
                            ) {
                                return
                            }
                        }
                    }
                    // The scroll view is locked so it does not scroll under the tiles while they
                    // are dragged; onUp unlocks it before the drop.
                    interactionListener?.invoke(InteractionActionType.SCROLL)
                    slContactsView.isLocked = true
                    runDragModeEnterAnimation(endX, endY)
                }
            }

            override fun onUp(
                initialX: Float,
                initialY: Float,
                endX: Float,
                endY: Float,
                isTap: Boolean
            ) {
                // A swipe toward the docked edge hides the strip: it must not be a tap, nothing
                // may be hidden or dragging, and it must start near the strip by the looser area
                // test.
                if (
                    !isTap &&
                    participantsHiddenState.getCurrent() == State.Value.Inactive &&
                    dragState.getCurrent() == State.Value.Inactive &&
                    isTouchOnContactsArea(initialX, initialY, false)
                ) {
                    // The threshold is half a tile, and the swipe must travel further toward the
                    // edge than across it. With itemSize 120 on START, moving from x 300 to 240
                    // with 20 of vertical drift gives 60 ≥ 60 and 60 > 20, so the strip hides.
                    val itemSize = itemSize / 2 // Drag detect size

                    when (side) {
                        Side.START -> if (
                                !(initialX - endX >= itemSize &&
                                initialX - endX > abs(initialY - endY))
                        ) return
                        Side.END -> if (
                            !(endX - initialX >= itemSize &&
                                    endX - initialX > abs(initialY - endY))
                        ) return
                        Side.TOP -> if (
                            !(initialY - endY >= itemSize &&
                                    initialY - endY > abs(initialX - endX))
                        ) return
                        Side.BOTTOM -> if (
                            !(endY - initialY >= itemSize &&
                                    endY - initialY > abs(initialX - endX))
                        ) return
                    }

                    interactionListener?.invoke(InteractionActionType.SCROLL)

                    // Visible controls are faded out first. On horizontal sides the hide waits for
                    // the fade to end through the callback; on vertical sides both start together.
                    if (controlsVisibleState.getCurrent() == State.Value.Active) {
                        if (side.isHorizontal()) {
                            runControlsAnimation(false, 0L) {
                                runContactsHiddenModeEnterAnimation()
                            }
                        } else {
                            runControlsAnimation(false, 0L)
                            runContactsHiddenModeEnterAnimation()
                        }
                    } else {
                        runContactsHiddenModeEnterAnimation()
                    }
                } else {
                    // Not a swipe: an Active drag is dropped where the finger lifted. A lift while
                    // the drag state is Changing with getCurrent(true) reading Inactive is stored
                    // in delayedDragExitState, and the gather animation's end listener replays it.
                    if (isDragEnabled && dragState.getCurrent() == State.Value.Active) {
                        slContactsView.isLocked = false
                        runDragModeExitAnimation(endX, endY)
                    } else if (
                        isDragEnabled &&
                        dragState.getCurrent() == State.Value.Changing &&
                        dragState.getCurrent(true) == State.Value.Inactive
                    ) {
                        delayedDragExitState = DelayedExitDragState(true, endX, endY)
                    }

                    // A tap toggles the controls but is ignored while a drag is in any state or
                    // the strip is mid-hide or mid-return. Showing controls also shows labels for
                    // 10 seconds; hiding them restarts the labels with a 5 second auto-hide.
                    if (isTap) {
                        if (
                            dragState.getCurrent() != State.Value.Inactive ||
                            participantsHiddenState.getCurrent() == State.Value.Changing
                        ) {
                            return
                        }
                        interactionListener?.invoke(InteractionActionType.TAP)

                        val isShown = controlsVisibleState.getCurrent() == State.Value.Active
                        showControls(!isShown)

                        if (!isShown) {
                            showLabels(true, false, 10000)
                        } else {
                            showLabels(true, true, 5000)
                        }
                    }
                }
            }

            // Returns true when this listener takes the event. A drag in any state keeps
            // everything. Touches on the visible chat button container, or on the visible
            // share-link button, return false so those views receive them.
            override fun willBeConsumed(event: MotionEvent): Boolean {
                if (dragState.getCurrent() != State.Value.Inactive) return true

                // Check Chat btn touched
                if (
                    binding.slChatBtnContainer.visibility == View.VISIBLE &&
                    Rect().also {
                        binding.slChatBtnContainer.getHitRect(it)
                    }.normalizeContains(
                        event.x.toInt(),
                        event.y.toInt()
                    )
                ) return false

                // Check Invite btn touched
                if (
                    binding.slShareLinkView.visibility == View.VISIBLE &&
                    binding.slShareLinkView.button.visibility == View.VISIBLE
                ) {
                    // The event is in slTouchView coordinates while both rectangles are global, so
                    // the touch view's global left and top are added before comparing.
                    val parentRect = Rect().also {
                        binding.slTouchView.getGlobalVisibleRect(it)
                    }
                    val inviteBtnRect = Rect().also {
                        binding.slShareLinkView.button.getGlobalVisibleRect(it)
                    }
                    if (
                        inviteBtnRect.normalizeContains(
                            event.x.toInt() + parentRect.left,
                            event.y.toInt() + parentRect.top
                        )
                    ) return false
                }

                // Otherwise the event is claimed if controls auto-hide is on and controls are not
                // Inactive, or if the strip is on screen and the touch is near it. The scroll view
                // is unlocked only for claimed events and gets them passed directly, so it can
                // still scroll.
                val isControlsAutoHideActive = (
                    controlsVisibleState.getCurrent() != State.Value.Inactive &&
                    isControlsAutoHideEnabled
                )

                val isContactsHiddenActive = (
                    participantsHiddenState.getCurrent() == State.Value.Inactive &&
                    isTouchOnContactsArea(event.x, event.y, false)
                )

                val isActive = isControlsAutoHideActive || isContactsHiddenActive

                binding.slContactsView.isLocked = !isActive
                if (isActive) binding.slContactsView.onTouchEvent(event)

                return isActive
            }
        })
    }

    /**
     * Update participants views
     */
    internal fun setParticipantsInternal(participants: List<WatchPartyParticipant>) {
        // An empty list releases and removes every tile. Otherwise diff brings the child count in
        // line, each slot is rebound by index with only the first tile showing the gear, new tiles
        // fade and slide in, and a row strip is re-centred because alignment depends on the tile
        // count. delayedParticipants is cleared either way, since this list supersedes it.
        val container = binding.slContacts

        if (participants.isEmpty()) {
            container.children.forEach {
                (it as? WatchPartyMinifiedParticipantView)?.release()
            }
            container.removeAllViews()
        } else {
            val newItems = mutableListOf<WatchPartyMinifiedParticipantView>()

            diff(
                newChildCount = participants.size,
                userIds = participants.map { it.userId }
            ) {
                // New tiles get layout params for the current side so they line up with the tiles
                // already there.
                WatchPartyMinifiedParticipantView(container.context).apply {
                    layoutParams = getParticipantViewParams(side)
                }.also { newItems.add(it) }
            }

            updateVisibleWindow()

            // Update all items
            participants.forEachIndexed { i, participant ->
                (container.getChildAt(i) as? WatchPartyMinifiedParticipantView)?.let {
                    // diff neither reorders nor rebinds kept views, so every view is rebound to
                    // the participant at its position here.
                    it.showParticipant(participant)
                    it.showGear = i == 0
                }
            }

            // Only views created in this call animate in: over 300 ms they fade and slide by half
            // the slide distance dimension, from the bottom on vertical sides and from the end on
            // horizontal ones.
            if (newItems.isNotEmpty()) {
                val animatorsList = mutableListOf<Animator>()
                newItems.forEach {
                    animatorsList.add(
                        it.getAlphaSlideAnimator(
                            isEnter = true,
                            animDuration = 300,
                            distance = container.resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_slide_distance) / 2,
                            from = if (side.isVertical()) Gravity.BOTTOM else Gravity.END
                        )
                    )
                }
                AnimatorSet().apply {
                    playTogether(animatorsList)
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                }.start()
            }

            val alignment = calculateAlignment(side)
            if (side.isHorizontal() && alignmentMargin != alignment) {
                alignmentMargin = alignment
                animateAlignment()
            }
        }
        delayedParticipants = null
    }

    /**
     * Reconciles the child count with the new list. When growing, new views are appended at the
     * end; when shrinking, children whose participant id is not in the list are removed until the
     * counts match. Equal counts change nothing here, because content is refreshed by index
     * afterwards.
     */
    private fun diff(newChildCount: Int, userIds: List<String?>, builder: () -> WatchPartyBaseParticipantView) {
        val container = binding.slContacts
        // Growing appends childDiff views; shrinking walks from the last child. With views for A,
        // B, C, D, E and the list [A, C, E], the walk keeps E, removes D, keeps C, removes B, and
        // then stops at A because the count has reached 3.
        val childDiff = newChildCount - container.childCount

        when {
            childDiff > 0 -> {
                for (i in 0 until childDiff) {
                    container.addView(builder())
                }
            }
            childDiff < 0 -> {
                // Walk backwards so removals don't shift children not checked yet
                for (i in container.childCount - 1 downTo 0) {
                    val view = container.getChildAt(i)
                    // Children that are not participant views are skipped and never removed.
                    if (view !is WatchPartyBaseParticipantView) continue

                    val userId = view.participant?.userId
                    if (!userIds.contains(userId) && container.childCount > newChildCount) {
                        view.release()
                        container.removeView(view)
                    }
                }
            }
        }
    }

    /**
     * Small strips gather and drop faster: 1 or 2 tiles take 75 ms, 3 to 5 take 100 ms, and none
     * or 6 and more take 150 ms.
     */
    private fun getDragAnimDuration() = when (binding.slContacts.childCount) {
        1, 2 -> 75L
        3, 4, 5 -> 100L
        else -> 150L
    }

    /**
     * Gathers all tiles into a pile under the finger. The container is switched to fill the parent
     * with margins, fades and scroll cleared, and each tile's translation is offset, so tiles can
     * then be animated anywhere in the draggable area.
     */
    private fun runDragModeEnterAnimation(endX: Float, endY: Float) {
        // A second call during the gather is ignored, and a drop stored from an earlier drag is
        // discarded before the new one begins.
        if (dragState.getCurrent() == State.Value.Changing) return

        delayedDragExitState = null
        dragState.apply(State.Value.Changing)

        // Labels
        runLabelsAnimation(false, false, false, 0)

        val mainDuration = getDragAnimDuration()

        // Hide side view
        hideSideView(mainDuration)

        // Contacts start layout
        binding.slContactsContainer.layoutParams = ConstraintLayout.LayoutParams(0f.dp, 0f.dp).apply {
            // Zero width and height with all four edges on the parent make the container match the
            // parent, giving tiles the whole view to move in.
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        binding.slContactsContainer.setFadeEdges(false, false, false, false)

        // Scroll is reset so tile layout positions match their screen positions during the drag.
        binding.slContactsView.scrollTo(0, 0)
        binding.slContactsView.setFillViewport(true)
        binding.slContacts.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                applyMargins(Margins(0, 0, 0, 0))
            }
        }

        // Arrange items
        val draggableArea = getDraggableArea()
        val contactsPadding = getContactsPadding(side)
        val sponsorLogoMargins = getSponsorLogoMargins(side)
        var sponsorLogoSize = getSponsorLogoSize()

        // Gravity is cleared and each tile's translation is offset by the strip's resting origin
        // for the current side, computed the same way as finishX and finishY in
        // runDragModeExitAnimation.
        binding.slContacts.children.forEach {
            it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                gravity = Gravity.NO_GRAVITY
            }

            when (side) {
                Side.START -> {
                    it.translationX += draggableArea.left + contactsPadding.start
                    it.translationY += (
                        draggableArea.top + contactsPadding.top +
                        sponsorLogoMargins.top + sponsorLogoSize.second
                    )
                }
                Side.END -> {
                    it.translationX += (
                        draggableArea.right - itemSize - contactsPadding.end
                    )
                    it.translationY += (
                        draggableArea.top + contactsPadding.top +
                        sponsorLogoMargins.top + sponsorLogoSize.second
                    )
                }
                Side.TOP -> {
                    it.translationX += (
                        draggableArea.left + contactsPadding.start +
                        sponsorLogoMargins.start + sponsorLogoSize.first + alignmentMargin
                    )
                    it.translationY += draggableArea.top + contactsPadding.top
                }
                Side.BOTTOM -> {
                    it.translationX += (
                        draggableArea.left + contactsPadding.start +
                        sponsorLogoMargins.start + sponsorLogoSize.first + alignmentMargin
                    )
                    it.translationY += (
                        draggableArea.bottom - itemSize - contactsPadding.bottom
                    )
                }
            }
        }

        // Keep the touch point at least half an item away from the area edges
        val touchX = if (side == Side.END) {
            // On each axis one edge is clamped: right or bottom for END or BOTTOM, otherwise left
            // or top. For END with area right 1080, end padding 40 and itemSize 120, a finger at
            // 1050 leaves 1080 - 1050 - 40 = -10, under 60, so the pile centre moves to 1080 - 60
            // - 40 = 980.
            if (draggableArea.right - endX - contactsPadding.end < itemSize / 2) {
                draggableArea.right - itemSize / 2 - contactsPadding.end
            } else {
                endX
            }
        } else {
            if (endX - draggableArea.left - contactsPadding.start < itemSize / 2) {
                draggableArea.left + itemSize / 2 + contactsPadding.start
            } else {
                endX
            }
        }
        val touchY = if (side == Side.BOTTOM) {
            if (draggableArea.bottom - endY - contactsPadding.bottom < itemSize / 2) {
                draggableArea.bottom - itemSize / 2 - contactsPadding.bottom
            } else {
                endY
            }
        } else {
            if (endY - draggableArea.top - contactsPadding.top < itemSize / 2) {
                draggableArea.top + itemSize / 2 + contactsPadding.top
            } else {
                endY
            }
        }
        val touchCenter = PointF(touchX, touchY)

        // Arrange animation
        val animatorsList = mutableListOf<Animator>()
        // Each tile's target puts its layout centre on the pile centre, plus a random offset of a
        // third, two thirds or a full divider either way on each axis; the last tile gets no
        // offset. With the centre at (500, 400), itemSize 120 and a tile at left 0, top 272, the
        // target is about (440, 68).
        binding.slContacts.children.forEachIndexed { i, v ->
            val randomDivX = if (i == binding.slContacts.childCount - 1) 0f else dividerSize * listOf(-1f, -0.66f, -0.33f, 0.33f, 0.66f, 1f).random()
            val randomDivY = if (i == binding.slContacts.childCount - 1) 0f else dividerSize * listOf(-1f, -0.66f, -0.33f, 0.33f, 0.66f, 1f).random()

            animatorsList.add(
                getTranslationAnimator(
                    view = v,
                    x = touchCenter.x - (v.left + itemSize / 2) + randomDivX,
                    y = touchCenter.y - (v.top + itemSize / 2) + randomDivY,
                    delay = 0L,
                    animDuration = mainDuration
                )
            )
        }

        AnimatorSet().apply {
            playTogether(animatorsList)
            addListener(object : AnimatorListenerAdapter() {
                // Drag becomes Active only once the pile is formed; a lift that came during the
                // gather is replayed now as a drop, unless drag was disabled in the meantime.
                override fun onAnimationEnd(animation: Animator) {
                    binding.slContactsContainer.apply {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            applyMargins(Margins(0, 0, 0, 0))
                        }
                    }

                    dragState.apply(State.Value.Active)

                    delayedDragExitState?.let {
                        if (isDragEnabled && it.isActive) {
                            binding.slContactsView.isLocked = false
                            runDragModeExitAnimation(it.endX, it.endY)
                        }
                    }
                }
            })
        }.start()
    }

    /**
     * Spreads the tiles back out along the edge nearest the drop. The drop point is clamped into
     * the draggable area, findSide picks the new side from it, the listener is told, and alignment
     * is recomputed for that side before any target is worked out.
     */
    private fun runDragModeExitAnimation(endX: Float, endY: Float) {
        if (dragState.getCurrent() == State.Value.Changing) return

        delayedDragExitState = null
        dragState.apply(State.Value.Changing)

        val draggableArea = getDraggableArea()

        // Limit drop area
        val touchX = when {
            endX <= draggableArea.left -> draggableArea.left
            endX >= draggableArea.right -> draggableArea.right
            else -> endX
        }
        val touchY = when {
            endY <= draggableArea.top -> draggableArea.top
            endY >= draggableArea.bottom -> draggableArea.bottom
            else -> endY
        }
        val touchCenter = PointF(touchX, touchY)

        // Set side depending on drop point
        setSideAndNotify(
            findSide(
                draggableArea.left,
                draggableArea.top,
                draggableArea.right,
                draggableArea.bottom,
                touchCenter.x,
                touchCenter.y
            )
        )
        alignmentMargin = calculateAlignment(side)
        val contactsPadding = getContactsPadding(side)
        val sponsorLogoMargins = getSponsorLogoMargins(side)
        var sponsorLogoSize = getSponsorLogoSize()

        // Set contacts final position
        val finishX = when (side) {
            // finishX and finishY are the resting origin of the first tile; for START with area
            // left 0 and start padding 40, finishX is 40.
            Side.START -> draggableArea.left + contactsPadding.start
            Side.END -> draggableArea.right - itemSize - contactsPadding.end
            Side.TOP, Side.BOTTOM -> (
                draggableArea.left + contactsPadding.start +
                sponsorLogoMargins.start + sponsorLogoSize.first + alignmentMargin
            )
        }
        val finishY = when (side) {
            Side.START, Side.END -> (
                draggableArea.top + contactsPadding.top +
                sponsorLogoMargins.top + sponsorLogoSize.second
            )
            Side.TOP -> draggableArea.top + contactsPadding.top
            Side.BOTTOM -> draggableArea.bottom - itemSize - contactsPadding.bottom
        }

        val mainDuration = getDragAnimDuration()

        // Arrange animation
        val animatorsList = mutableListOf<Animator>()
        // Tiles are placed in order one step of itemSize + dividerSize apart along the strip: with
        // 120 and 16, the tile at index 2 lands 272 past the first.
        binding.slContacts.children.forEachIndexed { i, v ->
            val (toX, toY) = when (side) {
                Side.START, Side.END -> Pair(
                    finishX - v.left,
                    finishY - v.top + i * (itemSize + dividerSize)
                )
                Side.TOP, Side.BOTTOM -> {
                    Pair(
                        finishX - v.left + i * (itemSize + dividerSize),
                        finishY - v.top
                    )
                }
            }

            animatorsList.add(
                getTranslationAnimator(
                    view = v,
                    x = toX,
                    y = toY,
                    delay = 0L,
                    animDuration = mainDuration
                )
            )
        }

        AnimatorSet().apply {
            playTogether(animatorsList)

            // Restore static layout
            addListener(object : AnimatorListenerAdapter() {
                // The static edge layout is rebuilt, translations are zeroed and fresh params
                // applied, so tiles rest in the normal layout where the animation left them. Drag
                // returns to Inactive before any held participant list is applied.
                override fun onAnimationEnd(animation: Animator) {
                    applySide(side)
                    binding.slContacts.children.forEach {
                        it.translationX = 0f
                        it.translationY = 0f
                        it.layoutParams = getParticipantViewParams(side)
                    }

                    dragState.apply(State.Value.Inactive)
                    showSideView(mainDuration)

                    delayedParticipants?.let { setParticipantsInternal(it) }
                }
            })
        }.start()
    }

    /**
     * Slides the tiles off screen toward the docked edge while the status view appears; labels are
     * hidden at once and the side view fades out. A call while the state is Changing is ignored.
     */
    internal fun runContactsHiddenModeEnterAnimation() {
        if (participantsHiddenState.getCurrent() == State.Value.Changing) return

        participantsHiddenState.apply(State.Value.Changing)

        // Labels
        runLabelsAnimation(false, false, false, 0)

        // Hide side view
        hideSideView(150L)

        // Each tile moves by minus the end point, starting 40 ms after the previous one; with
        // itemSize 120 and padding 40 a START strip moves 160 to the left. The status view's
        // animator is placed first in the set.
        val endPoint = getContactsHiddenModeEndPoint(side, true)

        val animatorsList = mutableListOf<Animator>()
        binding.slContacts.children.forEachIndexed { i, v ->
            val fromPoint = Pair(v.translationX, v.translationY)
            val toPoint = Pair(
                fromPoint.first - endPoint.x,
                fromPoint.second - endPoint.y
            )
            val delay =  40L * i

            animatorsList.add(
                getTranslationAnimator(
                    view = v,
                    x = toPoint.first,
                    y = toPoint.second,
                    delay = delay
                )
            )
        }
        animatorsList.add(
            0,
            binding.slWatchPartyStatusView.getShowAnimator(side, 300)
        )

        AnimatorSet().apply {
            playTogether(animatorsList)

            addListener(object : AnimatorListenerAdapter() {
                // At the end the strip is marked hidden and its container removed from layout; for
                // BOTTOM the tutorial margins are reapplied, now with labels hidden.
                override fun onAnimationEnd(animation: Animator) {
                    participantsHiddenState.apply(State.Value.Active)

                    binding.slContactsContainer.gone()

                    if (getSide() == Side.BOTTOM) {
                        applySideToInviteTutorial(side)
                    }
                }
            })
        }.start()
    }

    /**
     * Reverses the hide: the container is shown again and tiles move back by the same distance,
     * each waiting 150 ms plus 40 ms per index, so the status view starts hiding first. A call
     * while the state is Changing is ignored, and then onAnimEnd never runs.
     */
    private fun runContactsHiddenModeExitAnimation(onAnimEnd: (() -> Unit)? = null) {
        if (participantsHiddenState.getCurrent() == State.Value.Changing) return

        participantsHiddenState.apply(State.Value.Changing)

        val startPoint = getContactsHiddenModeEndPoint(side, false)

        binding.slContactsContainer.visible()

        val animatorsList = mutableListOf<Animator>()
        binding.slContacts.children.forEachIndexed { i, v ->
            val fromPoint = Pair(v.translationX, v.translationY)
            val toPoint = Pair(
                fromPoint.first - startPoint.x,
                fromPoint.second - startPoint.y
            )
            val delay =  150L + 40L * i

            animatorsList.add(
                getTranslationAnimator(
                    view = v,
                    x = toPoint.first,
                    y = toPoint.second,
                    delay = delay
                )
            )
        }
        animatorsList.add(
            0,
            binding.slWatchPartyStatusView.getHideAnimator(side, 300)
        )

        AnimatorSet().apply {
            playTogether(animatorsList)

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Order at the end: state back to Inactive, side view faded in, any held list
                    // applied, then the caller's callback.
                    participantsHiddenState.apply(State.Value.Inactive)
                    showSideView(150L)

                    delayedParticipants?.let { setParticipantsInternal(it) }

                    onAnimEnd?.invoke()
                }
            })
        }.start()
    }

    /**
     * Distance a tile travels off screen: one tile plus the padding on the docked edge, signed so
     * that subtracting it moves tiles toward that edge, and negated for the return. With itemSize
     * 120 and end padding 40, END entering gives (-160, 0), so tiles translate by +160.
     */
    internal fun getContactsHiddenModeEndPoint(
        side: Side,
        isEnter: Boolean
    ): PointF {
        val contactsPadding = getContactsPadding(side)

        val deltaX = when (side) {
            Side.START -> (itemSize + contactsPadding.start).toFloat()
            Side.END -> -(itemSize + contactsPadding.end).toFloat()
            Side.TOP, Side.BOTTOM -> 0f
        }
        val deltaY = when (side) {
            Side.TOP -> (itemSize + contactsPadding.top).toFloat()
            Side.BOTTOM -> -(itemSize + contactsPadding.bottom).toFloat()
            Side.START, Side.END -> 0f
        }

        return PointF(
            if (isEnter) deltaX else deltaX * -1,
            if (isEnter) deltaY else deltaY * -1
        )
    }

    /**
     * Labels visibility
     */
    private var autoHideLabelsJob: Job? = null

    /**
     * Replaces any pending label auto-hide; when uiScope is null no job is started and the labels
     * stay until hidden another way.
     */
    internal fun scheduleRunHideLabelsAnimation(autoHideDelay: Long) {
        autoHideLabelsJob?.cancel()
        autoHideLabelsJob = uiScope?.launch {
            delay(autoHideDelay)
            runLabelsAnimation(false, false, true, 0L)
        }
    }

    /**
     * isShown picks the direction, resetCurrent lets a new run replace a label animation already
     * running, and autoHideDelay is used after a show. A call is ignored only when labels are
     * already Changing, an animation is asked for and resetCurrent is false.
     */
    internal fun runLabelsAnimation(
        isShown: Boolean,
        resetCurrent: Boolean,
        needAnimate: Boolean,
        autoHideDelay: Long
    ) {
        if (
            nameLabelsVisibleState.getCurrent() == State.Value.Changing &&
                    needAnimate && !resetCurrent
        ) return

        // The running label animation and any pending auto-hide are cancelled before the new run
        // starts.
        labelsAnimator?.clearAndCancel()
        nameLabelsVisibleState.apply(State.Value.Changing)
        autoHideLabelsJob?.cancel()

        // A hide without animation removes every label directly and settles at Inactive without
        // any animator.
        if (!isShown && !needAnimate) {
            binding.slContacts.children.forEach {
                (it as? WatchPartyMinifiedParticipantView)?.hideNameLabel()
            }

            nameLabelsVisibleState.apply(State.Value.Inactive)
            if (side.isHorizontal()) {
                applySideToInviteTutorial(side)
            }
            return
        }

        // Each label animates for 500 ms, starting 40 ms after the previous tile's.
        val animatorsSet = mutableSetOf<Animator>()
        binding.slContacts.children.forEachIndexed { i, it ->
            if (it is WatchPartyMinifiedParticipantView) {
                animatorsSet.add(
                    if (isShown) {
                        it.getShowNameLabelAnimator(side, 500L, i * 40L)
                    } else {
                        it.getHideNameLabelAnimator(side, 500L, i * 40L)
                    }
                )
            }
        }

        AnimatorSet().apply {
            playTogether(animatorsSet.toList())

            addListener(object : AnimatorListenerAdapter() {
                // Horizontal sides refresh the tutorial offset, which is larger while labels are
                // Active, and a finished show schedules its own hide.
                override fun onAnimationEnd(animation: Animator) {
                    nameLabelsVisibleState.apply(
                        if (isShown) State.Value.Active else State.Value.Inactive
                    )
                    if (side.isHorizontal()) {
                        applySideToInviteTutorial(side)
                    }
                    if (isShown) {
                        scheduleRunHideLabelsAnimation(autoHideDelay)
                    }
                }
            })
        }.also {
            it.start()
            labelsAnimator = it
        }
    }

    /**
     * Controls visibility
     */
    private var autoHideControlsJob: Job? = null

    /**
     * Same pattern as the label auto-hide: the pending job is replaced, and without uiScope
     * nothing is scheduled.
     */
    internal fun scheduleRunHideControlsAnimation(autoHideDelay: Long) {
        autoHideControlsJob?.cancel()
        autoHideControlsJob = uiScope?.launch {
            delay(autoHideDelay)
            runControlsAnimation(false, 0L)
        }
    }

    /**
     * Fades toolbar, control panel, share-link card, overlay and gradients together for 500 ms. A
     * call while controls are Changing is ignored, including its onAnimEnd. Views are made visible
     * before the fade in either direction; the toolbar and top gradient join only when top views
     * are enabled.
     */
    internal fun runControlsAnimation(
        isShown: Boolean,
        autoHideDelay: Long,
        onAnimEnd: (() -> Unit)? = null
    ) {
        if (controlsVisibleState.getCurrent() == State.Value.Changing) return

        controlsVisibleState.apply(State.Value.Changing)
        autoHideControlsJob?.cancel()

        val alphaFrom = if (isShown) 0f else 1f
        val alphaTo = if (isShown) 1f else 0f

        val animatorsList = mutableListOf<Animator>()

        if (isTopViewsEnabled) {
            binding.slWatchPartyToolbar.visible()
            animatorsList.add(
                ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
                    addUpdateListener {
                        binding.slWatchPartyToolbar.alpha = it.animatedValue as Float
                    }
                    duration = 500
                }
            )
        }
        binding.slControlPanel.visible()
        animatorsList.add(
            ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
                addUpdateListener {
                    binding.slControlPanel.alpha = it.animatedValue as Float
                }
                duration = 500
            }
        )
        // The share-link card joins only when both its flags are on; like the gradients its alpha
        // is preset to the start value, while the toolbar and panel start from the first animated
        // frame.
        if (isShareLinkEnabled && isShareLinkShown) {
            binding.slShareLinkView.visible()
            binding.slOverlayView.visible()

            binding.slShareLinkView.alpha = alphaFrom
            binding.slOverlayView.alpha = alphaFrom

            animatorsList.add(
                ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
                    addUpdateListener {
                        binding.slShareLinkView.alpha = it.animatedValue as Float
                    }
                    duration = 500
                }
            )
            animatorsList.add(
                ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
                    addUpdateListener {
                        binding.slOverlayView.alpha = it.animatedValue as Float
                    }
                    duration = 500
                }
            )
        }

        if (isTopViewsEnabled) {
            binding.slTopGradientView.visible()
            binding.slTopGradientView.alpha = alphaFrom

            animatorsList.add(
                ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
                    addUpdateListener {
                        binding.slTopGradientView.alpha = it.animatedValue as Float
                    }
                    duration = 500
                }
            )
        }

        binding.slBottomGradientView.visible()
        binding.slBottomGradientView.alpha = alphaFrom

        animatorsList.add(
            ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
                addUpdateListener {
                    binding.slBottomGradientView.alpha = it.animatedValue as Float
                }
                duration = 500
            }
        )

        AnimatorSet().apply {
            playTogether(animatorsList.toList())

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    controlsVisibleState.apply(
                        if (isShown) State.Value.Active else State.Value.Inactive
                    )

                    if (isShown) {
                        scheduleRunHideControlsAnimation(autoHideDelay)
                    } else {
                        // After a hide every control view is set to gone, so it takes no space and
                        // receives no touches.
                        binding.slWatchPartyToolbar.gone()
                        binding.slControlPanel.gone()
                        binding.slShareLinkView.gone()
                        binding.slOverlayView.gone()
                        binding.slTopGradientView.gone()
                        binding.slBottomGradientView.gone()
                    }

                    // Margins are reapplied after the final state is set, so they follow the new
                    // controls value; the caller's callback runs last.
                    controlsVisibilityChanged()
                    onAnimEnd?.invoke()
                }
            })
        }.start()
    }

    /**
     * The touch view's bounds, less toolbar height at the top and control panel height at the
     * bottom when getCurrent(true) reads Active. A 1920-tall view with toolbar 168 and panel 200
     * gives a vertical range of 168 to 1720.
     */
    private fun getDraggableArea(): RectF {
        val isControlsVisible = controlsVisibleState.getCurrent(true) == State.Value.Active

        return with(binding.slTouchView) {
            RectF(
                left.toFloat(),
                top.toFloat() + (if (isControlsVisible) getToolbarHeight() else 0f),
                right.toFloat(),
                bottom.toFloat() - (if (isControlsVisible) getControlPanelHeight() else 0f)
            )
        }
    }

    /**
     * Each step is truncated to whole pixels, so a step of 2.7 moves the tiles by 2.
     */
    private fun moveViews(dX: Float, dY: Float) {
        binding.slContacts.children.forEach {
            it.translationX -= dX.toInt()
            it.translationY -= dY.toInt()
        }
    }

    /**
     * Rebuilds the static layout for a side: status view, side view, strip container and tutorial.
     * Side view and contact margins use alignmentMargin as it stands when this is called.
     */
    internal fun applySide(side: Side) {
        applySideToReturnButton(side)
        applySideToSideView(side)
        applySideToContacts(side)
        applySideToInviteTutorial(side)
    }

    /**
     * The status view's long side runs along the edge: wide and short for horizontal sides, narrow
     * and tall for vertical ones. The biases push it against the chosen edge; on TOP and BOTTOM it
     * sits a quarter of the way across.
     */
    private fun applySideToReturnButton(side: Side) {
        val params = binding.slWatchPartyStatusView.layoutParams as ConstraintLayout.LayoutParams

        val longSideLength = resources.getDimensionPixelSize(R.dimen.slr_watch_party_return_view_width)
        val shortSideLength = resources.getDimensionPixelSize(R.dimen.slr_watch_party_return_view_height)

        params.apply {
            width = if (side.isHorizontal()) longSideLength else shortSideLength
            height = if (side.isHorizontal()) shortSideLength else longSideLength

            verticalBias = when (side) {
                Side.START, Side.END -> 0.5f
                Side.TOP -> 0f
                Side.BOTTOM -> 1f
            }

            horizontalBias = when (side) {
                Side.START -> 0f
                Side.END -> 1f
                Side.TOP, Side.BOTTOM -> 0.25f
            }
        }

        binding.slWatchPartyStatusView.apply {
            layoutParams = params
            applySide(side)
        }
    }

    /**
     * Reapplies container and side view margins for a controls state, by default the one read with
     * getCurrent(true); the margin helpers reserve toolbar and panel space depending on it.
     */
    internal fun controlsVisibilityChanged(
        isControlsVisible: Boolean = controlsVisibleState.getCurrent(true) == State.Value.Active
    ) {
        binding.slContactsContainer.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                applyMargins(getContactsMargins(side, isControlsVisible))
            }
        }

        getSideView()?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                applyMargins(getSponsorLogoMargins(side, true, isControlsVisible))
            }
        }
    }

    /**
     * Half the space left over after reserving the side view slot at both ends and the strip's
     * full length, or 0. With 3 tiles of 120, dividers of 16, start padding 60, end padding 0, no
     * side view and width 1080, the length is 360 + 64 + 60 = 484 and the margin (1080 - 484) / 2
     * = 298.
     */
    private fun calculateAlignment(side: Side): Int {
        if (side.isHorizontal() && isAlignmentEnabled) {
            val sponsorLogoSize = getSponsorLogoSize()
            val sponsorLogoMargins = getSponsorLogoMargins(side)
            val contactsPadding = getContactsPadding(side)

            val contactsLength = binding.slContacts.childCount * itemSize +
                    (binding.slContacts.childCount + 1) * dividerSize +
                    contactsPadding.start + contactsPadding.end
            val freeSpace = width - 2 * (sponsorLogoSize.first + sponsorLogoMargins.start)

            return if (freeSpace > contactsLength) {
                (freeSpace - contactsLength) / 2
            } else {
                0
            }
        }

        return 0
    }

    /**
     * Animates the container and side view start margins over 300 ms from their current values to
     * targets that already include alignmentMargin, which is why every caller assigns
     * alignmentMargin first. A running alignment animation is cancelled before the new one.
     */
    private fun animateAlignment() {
        alignmentAnimator?.clearAndCancel()

        val animatorsSet = mutableSetOf<Animator>()

        binding.slContactsContainer.apply {
            val fromStartMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            val toStartMargin = getContactsMargins(side).start

            animatorsSet.add(
                ValueAnimator.ofInt(fromStartMargin, toStartMargin).apply {
                    addUpdateListener {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            marginStart = it.animatedValue as Int
                        }
                    }
                }
            )
        }

        getSideView()?.let { sideView ->
            val fromStartMargin = (sideView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            val toStartMargin = getSponsorLogoMargins(side, true).start

            animatorsSet.add(
                ValueAnimator.ofInt(fromStartMargin, toStartMargin).apply {
                    addUpdateListener {
                        sideView.layoutParams = (sideView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            marginStart = it.animatedValue as Int
                        }
                    }
                }
            )
        }

        alignmentAnimator = AnimatorSet().apply {
            playTogether(animatorsSet.toList())
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }.also {
            it.start()
        }
    }

    /**
     * Marks which tiles are on screen in the scroll view. Tile i starts at i * (itemSize +
     * dividerSize) and counts as visible if it straddles the window start or starts inside the
     * window. With a step of 136, scroll 200 and length 500 the window is 200 to 700: tile 1 (136)
     * straddles it, tile 5 (680) starts inside, tiles 0 and 6 (816) are off.
     */
    internal fun updateVisibleWindow() {
        val contactsRect = Rect()
        binding.slContactsContainer.getHitRect(contactsRect)

        val scrollOffset = if (side.isHorizontal()) binding.slContactsView.scrollX else binding.slContactsView.scrollY
        val scrollSize = if (side.isHorizontal()) contactsRect.width() else contactsRect.height()
        val visibleWindow = Pair(scrollOffset, scrollOffset + scrollSize)

        binding.slContacts.children.forEachIndexed { i, v ->
            val sizeWithDivider = itemSize + dividerSize

            if (v is WatchPartyMinifiedParticipantView) {
                val viewPos = i * sizeWithDivider
                val viewVisibility = (
                    (viewPos <= visibleWindow.first && viewPos + sizeWithDivider >= visibleWindow.first) ||
                    (viewPos >= visibleWindow.first && viewPos <= visibleWindow.second)
                )

                v.isVisibleCell = viewVisibility
            }
        }
    }

    /**
     * The side view sticks to the bottom for BOTTOM and to the end for END, otherwise to the top
     * and start; its margins include alignmentMargin.
     */
    private fun applySideToSideView(side: Side) {
        getSideView()?.let {
            it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = if (side == Side.BOTTOM) 1f else 0f
                horizontalBias = if (side == Side.END) 1f else 0f

                applyMargins(getSponsorLogoMargins(side, includeAlignment = true))
            }
        }
    }

    /**
     * Sides where isVertical() is true make the strip a column, the others a row. The container is
     * constrained to every parent edge except the one opposite the docked side, wraps across the
     * strip and stretches along it; fade edges and sizes are set only on the scrolling axis.
     */
    private fun applySideToContacts(side: Side) {
        val orientation = if (side.isVertical()) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL

        binding.slContacts.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                applyMargins(getContactsPadding(side))
            }

            this.orientation = orientation
        }

        val longSide = if (orientation == LinearLayout.VERTICAL) ViewGroup.LayoutParams.WRAP_CONTENT else 0f.dp
        val shortSide = if (side.isHorizontal()) ViewGroup.LayoutParams.WRAP_CONTENT else 0f.dp

        binding.slContactsContainer.apply {
            layoutParams = ConstraintLayout.LayoutParams(longSide, shortSide).apply {
                if (side != Side.END) startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                if (side != Side.BOTTOM) topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                if (side != Side.START) endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                if (side != Side.TOP) bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                applyMargins(getContactsMargins(side))
            }

            setFadeSizes(
                if (orientation == LinearLayout.VERTICAL) dividerSize else 0,
                if (orientation == LinearLayout.HORIZONTAL) dividerSize else 0,
                if (orientation == LinearLayout.VERTICAL) dividerSize else 0,
                if (orientation == LinearLayout.HORIZONTAL) dividerSize else 0,
            )

            setFadeEdges(
                orientation == LinearLayout.VERTICAL, orientation == LinearLayout.HORIZONTAL,
                orientation == LinearLayout.VERTICAL, orientation == LinearLayout.HORIZONTAL,
            )
        }
    }

    /**
     * Margins keeping the strip clear of the side view, toolbar and control panel. Horizontal
     * sides reserve the side view width plus its start margin at both ends, and the start also
     * carries alignmentMargin. END always reserves the panel height at the bottom, BOTTOM only
     * while controls are visible; TOP reserves the toolbar only when it is visible and top views
     * are enabled.
     */
    private fun getContactsMargins(
        side: Side,
        isControlsVisible: Boolean = controlsVisibleState.getCurrent(true) == State.Value.Active
    ): Margins {
        val logoSize = getSponsorLogoSize()
        val logoMargins = getSponsorLogoMargins(side)
        val isLogoAvailable = sideViewType != null

        val horizontalStartMargin = if (side.isHorizontal()) {
            if (isLogoAvailable) {
                logoSize.first + logoMargins.start
            } else {
                0
            }
        } else {
            0
        }
        val topMarginFromOptions = when (side) {
            Side.START, Side.END -> {
                if (isLogoAvailable) {
                    logoSize.second + logoMargins.top
                } else {
                    0
                }
            }
            Side.TOP -> {
                if (isControlsVisible && isTopViewsEnabled) {
                    getToolbarHeight().toInt()
                } else {
                    0
                }
            }
            Side.BOTTOM -> {
                0
            }
        }
        val verticalTopMargin = if (side.isVertical() && isLogoAvailable) {
            logoSize.second + logoMargins.top
        } else {
            0
        }
        val horizontalEndMargin = if (side.isHorizontal()) {
            if (isLogoAvailable) {
                logoSize.first + logoMargins.start
            } else {
                0
            }
        } else {
            0
        }
        val bottomMarginFromOptions = when (side) {
            Side.BOTTOM -> {
                if (isControlsVisible) {
                    getControlPanelHeight().toInt()
                } else {
                    0
                }
            }
            Side.START, Side.TOP -> {
                0
            }
            Side.END -> {
                getControlPanelHeight().toInt()
            }
        }

        return Margins(
            start = horizontalStartMargin + if (side.isHorizontal()) alignmentMargin else 0,
            top = topMarginFromOptions,
            end = horizontalEndMargin,
            bottom = bottomMarginFromOptions
        )
    }

    /**
     * Inner padding, applied as margins of the list inside the scroll view: in the constructor's
     * order, 16, 10, 16, 0 dp for vertical sides and 20, 12, 0, 12 dp for horizontal ones.
     */
    private fun getContactsPadding(side: Side): Margins {
        return Margins(
            if (side.isVertical()) 16f.dp else 20f.dp,
            if (side.isHorizontal()) 12f.dp else 10f.dp,

            if (side.isVertical()) 16f.dp else 0,
            if (side.isHorizontal()) 12f.dp else 0,
        )
    }

    /**
     * Zero when there is no side view. The chat button is narrower than the logo, so on START and
     * END it is centred in the logo's slot by half the width difference: a 200-wide logo and a
     * 120-wide button add 40. TOP and BOTTOM add toolbar or panel height only while controls are
     * visible.
     */
    private fun getSponsorLogoMargins(
        side: Side,
        includeAlignment: Boolean = false,
        isControlsVisible: Boolean = controlsVisibleState.getCurrent(true) == State.Value.Active
    ): Margins {
        sideViewType ?: return Margins(0, 0, 0, 0)

        val extraMargins = if (sideViewType == SideViewType.CHAT_BTN) {
            (resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_sponsor_logo_width) -
                    resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_chat_btn_width))
                .div(2)
        } else {
            0
        }
        val toolbarHeight = if (isControlsVisible && isTopViewsEnabled) getToolbarHeight().toInt() else 0
        val controlPanelHeight = if (isControlsVisible) getControlPanelHeight().toInt() else 0

        val startMargin = when {
            side == Side.START -> 16f.dp + extraMargins
            side.isHorizontal() -> 20f.dp
            else -> 0
        }
        val topMargin = when {
            side == Side.TOP -> 32f.dp + toolbarHeight
            side.isVertical() -> 16f.dp
            else -> 0
        }
        val endMargin = if (side == Side.END) 16f.dp + extraMargins else 0
        val bottomMargin = if (side == Side.BOTTOM) 32f.dp + controlPanelHeight else 0

        return Margins(
            startMargin + if (side.isHorizontal() && includeAlignment) alignmentMargin else 0,
            topMargin,
            endMargin,
            bottomMargin
        )
    }

    /**
     * Width and height of the current side view, or (0, 0) with none.
     */
    private fun getSponsorLogoSize(): Pair<Int, Int> {
        return if (sideViewType != null) {
            with(resources) {
                when (sideViewType) {
                    SideViewType.SPONSOR_LOGO -> {
                        Pair(
                            getDimensionPixelSize(R.dimen.slr_watch_party_minified_sponsor_logo_width),
                            getDimensionPixelSize(R.dimen.slr_watch_party_minified_sponsor_logo_height)
                        )
                    }
                    SideViewType.CHAT_BTN -> {
                        Pair(
                            getDimensionPixelSize(R.dimen.slr_watch_party_minified_chat_btn_width),
                            getDimensionPixelSize(R.dimen.slr_watch_party_minified_chat_btn_height)
                        )
                    }
                    else -> Pair(0, 0)
                }
            }
        } else {
            Pair(0, 0)
        }
    }

    /**
     * Each tile is itemSize long along the strip and wraps across it; the divider is its bottom
     * margin in a column and its end margin in a row, and gravity pulls it toward the docked edge.
     */
    internal fun getParticipantViewParams(side: Side): LinearLayout.LayoutParams {
        val width = if (side.isHorizontal()) itemSize else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (side.isVertical()) itemSize else ViewGroup.LayoutParams.WRAP_CONTENT

        return LinearLayout.LayoutParams(width, height).apply {
            val dividerVertical = if (side.isVertical()) dividerSize else 0
            bottomMargin = dividerVertical

            val dividerHorizontal = if (side.isHorizontal()) dividerSize else 0
            marginEnd = dividerHorizontal

            gravity = when (side) {
                Side.START -> Gravity.START
                Side.END -> Gravity.END
                Side.TOP -> Gravity.TOP
                Side.BOTTOM -> Gravity.BOTTOM
            }
        }
    }

    /**
     * Uses the measured panel height, falling back to controlPanelSize while the panel reports 0,
     * for instance before its first layout.
     */
    private fun getControlPanelHeight(): Float {
        return binding.slControlPanel.height.toFloat().run {
            if (this > 0) this else controlPanelSize.toFloat()
        }
    }

    private fun getToolbarHeight(): Float {
        return toolbarHeight.toFloat()
    }

    /**
     * Moves the share-link card and invite message clear of a TOP or BOTTOM strip by one tile plus
     * a divider, or plus three dividers while labels are Active: 136 or 168 with itemSize 120 and
     * divider 16. The message keeps a 21 dp top margin on other sides.
     */
    internal fun applySideToInviteTutorial(side: Side) {
        val extraOffset = if (nameLabelsVisibleState.getCurrent() == State.Value.Active) {
            itemSize + dividerSize * 3
        } else {
            itemSize + dividerSize
        }

        binding.slShareLinkView.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = if (side == Side.TOP) extraOffset else 0f.dp
                bottomMargin = if (side == Side.BOTTOM) extraOffset else 0f.dp
            }
        }

        inviteMessageView.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = if (side == Side.TOP) {
                    extraOffset + 21f.dp
                } else {
                    21f.dp
                }
            }
        }
    }

    /**
     * The chat button container for CHAT_BTN, the sponsor logo view for SPONSOR_LOGO, and null
     * when no side view is set.
     */
    private fun getSideView(): View? {
        return sideViewType?.let {
            if (it == SideViewType.CHAT_BTN) {
                binding.slChatBtnContainer
            } else {
                binding.slWatchPartySponsorLogoView
            }
        }
    }

    /**
     * Does nothing when the view is already fully shown; otherwise the running side view fade is
     * cancelled and a fade-in starts from alpha 0.
     */
    internal fun showSideView(animDuration: Long) {
        getSideView()?.let { v ->
            if (v.visibility == View.VISIBLE && v.alpha == 1f) return

            sideViewAnimator?.clearAndCancel()

            getSideViewAnimator(
                v = v,
                isEnter = true,
                animDuration = animDuration,
                onEnd = null
            )?.let {
                sideViewAnimator = it
                it.start()
            }
        }
    }

    /**
     * Skips a view that is already INVISIBLE; the fade-out ends by making the view INVISIBLE,
     * which keeps its space in the layout.
     */
    private fun hideSideView(animDuration: Long) {
        getSideView()?.let { v ->
            if (v.visibility == View.INVISIBLE) return

            sideViewAnimator?.clearAndCancel()

            sideViewAnimator = getSideViewAnimator(
                v = v,
                isEnter = false,
                animDuration = animDuration,
                onEnd = {
                    v.invisible()
                }
            )
            sideViewAnimator?.start()
        }
    }

    /**
     * Sets the start alpha and makes the view visible at once, before the animator runs, so a
     * fade-in begins from transparent.
     */
    private fun getSideViewAnimator(
        v: View,
        isEnter: Boolean,
        animDuration: Long,
        onEnd: (() -> Unit)? = null
    ): Animator {
        val alphaFrom = if (isEnter) 0f else 1f
        val alphaTo = 1f - alphaFrom

        v.alpha = alphaFrom
        v.visible()

        return ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
            addUpdateListener {
                v.alpha = it.animatedValue as Float
            }

            onEnd?.let { end ->
                doOnEnd { end.invoke() }
            }
            duration = animDuration
        }
    }

    /**
     * Public API
     */
    fun runWatchPartyReturn() {
        // Acts only when hidden mode is not Inactive; after the strip returns, controls are shown
        // and labels appear for 10 seconds.
        if (participantsHiddenState.getCurrent() == State.Value.Inactive) return

        runContactsHiddenModeExitAnimation {
            showControls(true)
            showLabels(true, false, 10000L)
        }
    }

    /**
     * Jumps to a side without animation. Labels that were shown are hidden and shown again on each
     * tile so they follow the new side, and tile translations and params are reset for it.
     */
    fun setDefaultSide(side: Side) {
        if (this.side != side) {
            setSideAndNotify(side)

            val isLabelsShown = nameLabelsVisibleState.getCurrent() == State.Value.Active
            applySide(side)

            binding.slContacts.children.forEach {
                if (it is WatchPartyMinifiedParticipantView && isLabelsShown) {
                    it.hideNameLabel()
                }
                it.translationX = 0f
                it.translationY = 0f
                it.layoutParams = getParticipantViewParams(side)
                if (it is WatchPartyMinifiedParticipantView && isLabelsShown) {
                    it.showNameLabel(side)
                }
            }
        }
    }

    /**
     * Recomputes alignment when the setting flips; the animation runs only on horizontal sides
     * whose margin actually changes.
     */
    fun setHorizontalAlignmentEnabled(isEnabled: Boolean) {
        if (isAlignmentEnabled != isEnabled) {
            isAlignmentEnabled = isEnabled

            val alignment = calculateAlignment(side)
            if (side.isHorizontal() && alignmentMargin != alignment) {
                alignmentMargin = alignment
                animateAlignment()
            }
        }
    }

    /**
     * Changing the setting during a drag forces a drop: at the right edge for END, at the bottom
     * for BOTTOM, otherwise at 0, which runDragModeExitAnimation clamps to the area's left or top.
     */
    fun setDragEnabled(isEnabled: Boolean) {
        if (isDragEnabled != isEnabled) {
            isDragEnabled = isEnabled

            if (dragState.getCurrent() != State.Value.Inactive) {
                val draggableArea = getDraggableArea()
                val dropX = if (side == Side.END) draggableArea.right else 0f
                val dropY = if (side == Side.BOTTOM) draggableArea.bottom else 0f
                runDragModeExitAnimation(dropX, dropY)
            }
        }
    }

    /**
     * Decisions use getCurrent(true). Showing when it reads Active only restarts the 5 second
     * auto-hide; otherwise the controls fade in unless the strip is hidden. Hiding acts only when
     * it reads Active.
     */
    override fun showControls(isShown: Boolean) {
        val loggingState = controlsVisibleState.getCurrent(true)

        if (isShown) {
            if (loggingState == State.Value.Active) {
                scheduleRunHideControlsAnimation(5000)
            } else {
                if (participantsHiddenState.getCurrent() == State.Value.Active) return
                runControlsAnimation(true, 5000L)
            }
        } else {
            if (loggingState == State.Value.Active) {
                runControlsAnimation(false, 0L)
            }
        }
    }

    /**
     * Labels are never shown while the strip is hidden. If getCurrent(true) already reads Active,
     * a running animation is restarted toward shown, otherwise only the auto-hide is rescheduled;
     * hiding animates only from Active.
     */
    override fun showLabels(isShown: Boolean, resetCurrent: Boolean, autoHideDelay: Long) {
        val loggingState = nameLabelsVisibleState.getCurrent(true)

        if (isShown) {
            if (participantsHiddenState.getCurrent() == State.Value.Active) return

            if (loggingState == State.Value.Active) {
                val animatorState = nameLabelsVisibleState.getCurrent()

                if (animatorState == State.Value.Changing) {
                    runLabelsAnimation(true, resetCurrent, true, autoHideDelay)
                } else {
                    scheduleRunHideLabelsAnimation(autoHideDelay)
                }
            } else {
                runLabelsAnimation(true, resetCurrent, true, autoHideDelay)
            }
        } else {
            if (loggingState == State.Value.Active) {
                runLabelsAnimation(false, resetCurrent, true, 0)
            }
        }
    }

    /**
     * The side view follows the strip: it fades back in only if the strip is not hidden, and fades
     * out when participants are disabled.
     */
    override fun setParticipantsEnabled(isEnabled: Boolean) {
        binding.slContactsContainer.visibleIf(isEnabled)

        if (isEnabled) {
            if (participantsHiddenState.getCurrent() == State.Value.Inactive) {
                showSideView(150L)
            }
        } else {
            hideSideView(150L)
        }
    }

    override fun setShareLinkEnabled(isEnabled: Boolean) {
        isShareLinkEnabled = isEnabled
        updateShareLinkView()
    }

    override fun showShareLink(isShown: Boolean) {
        isShareLinkShown = isShown
        updateShareLinkView()
    }

    /**
     * The count text is empty when the counter is off; the divider and count are shown only with
     * the counter on and a non-empty title.
     */
    override fun setTitle(title: String?, activeCount: Int, isCounterAvailable: Boolean) {
        with(binding) {
            slShareLinkView.title.text = title
            textContent.slrTitle.text = title
            textContent.slrParticipantsCount.text = if (isCounterAvailable) {
                resources.getString(R.string.slr_participants_online, activeCount.toString())
            } else {
                ""
            }
            with(textContent.slrParticipantsDivider) {
                visibleIf(isCounterAvailable && title.isNullOrEmpty().not())
            }
            with(textContent.slrParticipantsCount) {
                visibleIf(isCounterAvailable && title.isNullOrEmpty().not())
            }
        }
    }

    /**
     * Lists arriving during any drag or a hide or return transition are held and applied by that
     * animation's end listener; a newer list replaces an older held one.
     */
    override fun setParticipants(participants: List<WatchPartyParticipant>) {
        if (
            dragState.getCurrent() == State.Value.Inactive &&
            participantsHiddenState.getCurrent() != State.Value.Changing
        ) {
            setParticipantsInternal(participants)
        } else {
            delayedParticipants = participants
        }
    }

    /**
     * The width listener is tied to attachment, so it is removed when the view leaves the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.root.addOnLayoutChangeListener(contactsLayoutBoundsListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.root.removeOnLayoutChangeListener(contactsLayoutBoundsListener)
    }

    fun getContactsItemSize(): Int {
        return itemSize
    }

    fun getContactsItemPaddings(): Margins {
        return getContactsPadding(side)
    }

    /**
     * Listeners are cleared first, so resetting the four states below notifies nobody. Animations
     * and auto-hide jobs are stopped, the side view type is dropped, controls and side views are
     * removed and all tiles are released, leaving an empty strip with its container visible.
     */
    override fun release() {
        with (binding) {
            onSideChangeListener = null
            onControlsAnimationListener = null
            onLabelsAnimationListener = null
            onDragAnimationListener = null
            onContactsHiddenAnimationListener = null
            interactionListener = null

            nameLabelsVisibleState.apply(State.Value.Inactive)
            dragState.apply(State.Value.Inactive)
            participantsHiddenState.apply(State.Value.Inactive)
            controlsVisibleState.apply(State.Value.Inactive)
            autoHideControlsJob?.cancel()
            autoHideLabelsJob?.cancel()
            alignmentAnimator?.clearAndCancel()
            labelsAnimator?.clearAndCancel()

            sideViewAnimator?.clearAndCancel()
            sideViewType = null

            slWatchPartyStatusView.hide()

            slVolumeControl.gone()
            slControlPanel.gone()
            slWatchPartyToolbar.gone()
            slBottomGradientView.gone()
            slTopGradientView.gone()
            slWatchPartySponsorLogoView.gone()
            slChatBtn.gone()

            isControlsAutoHideEnabled = false
            delayedDragExitState = null

            binding.slContactsContainer.visible()
            slContacts.children.forEach {
                (it as? WatchPartyMinifiedParticipantView)?.release()
            }
            slContacts.removeAllViews()
            delayedParticipants = null
            alignmentAnimator?.clearAndCancel()
        }
    }

    /**
     * Here touch enabling only decides whether willBeConsumed claims touches while controls are
     * not Inactive.
     */
    override fun setTouchEnabled(isEnabled: Boolean) {
        isControlsAutoHideEnabled = isEnabled
    }

    /**
     * Managed mode uses the chat button as the side view, hides the share-link button and shows
     * its subtitle, and on tablets turns off the toolbar and top gradient. The side view and
     * contacts are re-laid out at once only when no drag or hide state is active. Turning it off
     * only shows the button again.
     */
    override fun setManagedEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            isTopViewsEnabled = !context.isTablet()
            sideViewType = SideViewType.CHAT_BTN
            clipChildren = false
            binding.apply {
                slShareLinkView.subtitle.visible()
                slShareLinkView.button.gone()
                slShareLinkView.description.text = context.getString(R.string.slr_invite_your_fantasy_league_friends)
            }
            if (
                dragState.getCurrent() == State.Value.Inactive &&
                participantsHiddenState.getCurrent() == State.Value.Inactive
            ) {
                applySideToSideView(side)
                applySideToContacts(side)
                if (binding.slContactsContainer.visibility == View.VISIBLE) {
                    showSideView(150L)
                }
            }
        } else {
            binding.slShareLinkView.button.visible()
        }
    }

    /**
     * Once the chat button is the side view, ad icons are ignored. A sponsor URL selects the logo
     * and loads it, turning a GONE logo view INVISIBLE; no URL clears the side view. When idle the
     * layout is reapplied, with alignment recomputed only if the side view type changed.
     */
    override fun setAdvIcons(bannerUrl: String?, sponsorUrl: String?) {
        with(binding) {
            val lastSideViewType = sideViewType
            if (sideViewType == SideViewType.CHAT_BTN) {
                return
            } else {
                sponsorUrl?.let {
                    sideViewType = SideViewType.SPONSOR_LOGO
                    if (slWatchPartySponsorLogoView.visibility == View.GONE) {
                        slWatchPartySponsorLogoView.invisible()
                    }
                    slWatchPartySponsorLogo.loadUrl(it, false)
                } ?: run {
                    sideViewType = null
                    slWatchPartySponsorLogoView.gone()
                }

                if (
                    dragState.getCurrent() == State.Value.Inactive &&
                    participantsHiddenState.getCurrent() == State.Value.Inactive
                ) {
                    if (lastSideViewType != sideViewType) {
                        alignmentMargin = calculateAlignment(side)
                    }
                    applySideToSideView(side)
                    applySideToContacts(side)

                    if (slContactsContainer.visibility == View.VISIBLE) {
                        showSideView(150L)
                    }
                }
            }
        }
    }
}
