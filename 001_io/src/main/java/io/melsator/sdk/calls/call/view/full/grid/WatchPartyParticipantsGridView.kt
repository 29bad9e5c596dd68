/*
 * Shows watch party participants as pages of video cells in a ViewPager2, with a tab indicator and
 * a bubble that jumps to the active speaker's page. setParticipants stores the list, splits it
 * into pages of up to nine cells, and records the page of the first active speaker. The bubble is
 * shown only while another page is selected. Changes in layout size re-run setParticipants with
 * the stored list. Selecting a page calls attachedToWindow on that page's view holder and
 * schedules the indicator to fade out. The host sets the onInteraction, onTap, isNamesVisible and
 * videoRendererFactoryProvider callbacks.
 */
package io.melsator.sdk.calls.call.view.full.grid

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.SLRWatchPartyVideoRendererFactory
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.calls.call.view.TapListener
import io.melsator.sdk.calls.call.view.full.grid.WatchPartyGridAdapter.ViewHolder
import io.melsator.sdk.databinding.SlrWatchPartyParticipantsGridViewBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InteractionActionType.SCROLL
import io.melsator.sdk.model.analytics.InteractionActionType.TAP
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val MAX_CELLS_PER_PAGE = 9

internal class WatchPartyParticipantsGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Above this many participants, the grid switches from one page with per-index cell params
         * to several pages that share the params of a full page.
         */
        private const val PAGE_SIZE = 9
        /**
         * The indicator fades after 5000 ms without another page selection.
         */
        private const val HIDE_INDICATOR_DELAY = 5 * 1000L
        private const val ANIM_DURATION = 500L
    }

    /**
     * Internal so that the scheduleUpdateVisibleWindowDelayed extension can read the pager's
     * currentItem.
     */
    internal val binding = SlrWatchPartyParticipantsGridViewBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    var videoRendererFactoryProvider: (() -> SLRWatchPartyVideoRendererFactory)? = null
    /**
     * These lambdas read the view's state when they are called, so callbacks assigned later still
     * take effect. Names count as hidden while isNamesVisible is unset.
     */
    private val pageAdapter = WatchPartyGridAdapter(
        getVideoRendererFactory = { videoRendererFactoryProvider?.invoke() },
        getCurrentPageId = { binding.slPagesView.currentItem },
        isNamesVisible = { isNamesVisible?.invoke() ?: false },
        getUiScope = { this.uiScope }
    ).apply {
        setHasStableIds(true)
    }

    /**
     * Compares the new size with the old bounds. setParticipants returns early while width or
     * height is 0, so this listener is what applies a list received before the first layout, for
     * example when the view grows from 0x0 to 1080x1920.
     */
    private val layoutBoundsListener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (view != null && (view.width != oldRight - oldLeft || view.height != oldBottom - oldTop)) {
            participants?.let { setParticipants(it) }
        }
    }

    /**
     * Installed on the pager's inner RecyclerView by setTouchEnabled. It reports a TAP interaction
     * before calling onTap.
     */
    private val tapTouchListener = object : TapListener() {
        override fun onTap(x: Float, y: Float) {
            onInteraction?.invoke(TAP)
            onTap?.invoke()
        }
    }

    private var participants: List<WatchPartyParticipant>? = null

    /**
     * Holds the page index and participant of the first active speaker. It is null when all
     * participants fit on one page.
     */
    private var activeSpeaker: Pair<Int, WatchPartyParticipant>? = null

    /**
     * Cancelled before each new fade is scheduled and whenever the grid drops to one page or none.
     */
    private var hidePadeIndicatorJob: Job? = null
    private var updateVisibleWindowJob: Job? = null

    var onInteraction: ((InteractionActionType) -> Unit)? = null
    var onTap: (() -> Unit)? = null
    var isNamesVisible: (() -> Boolean)? = null

    init {
        with(binding.slPagesView) {
            adapter = pageAdapter
            setPageTransformer { _, _ -> }

            registerOnPageChangeCallback(object : OnPageChangeCallback() {

                private var isInitialized: Boolean = false

                // Any scroll state change, including a return to idle, restores full opacity. The
                // fade is scheduled only from onPageSelected.
                override fun onPageScrollStateChanged(state: Int) {
                    showPageIndicator()
                }

                override fun onPageSelected(position: Int) {
                    if (!isInitialized) {
                        // OnPageChangeCallback is also triggered on initialization.
                        isInitialized = true
                        return
                    }
                    onInteraction?.invoke(SCROLL)
                    updateVisibleWindow(page = position)
                    hidePadeIndicator()

                    // Hides the bubble while the speaker's own page is selected.
                    activeSpeaker?.let { speaker ->
                        binding.slActiveSpeakerBubble.visibleIf(position != speaker.first)
                    }
                }
            })

            // Before the pager has added its child, getRecyclerView returns null and these
            // settings are skipped.
            getRecyclerView()?.run {
                isNestedScrollingEnabled = false
                overScrollMode = OVER_SCROLL_NEVER
            }
        }

        // Tabs are disabled, so the indicator only displays state. Pages change by swiping or
        // through the bubble.
        TabLayoutMediator(binding.slPagesIndicator, binding.slPagesView) { tab, _ ->
            tab.view.isClickable = false
            tab.view.isEnabled = false
        }.attach()

        with(binding.slActiveSpeakerBubble.touchView) {
            setOnClickListener {
                activeSpeaker?.let {
                    onInteraction?.invoke(TAP)
                    // Setting currentItem triggers onPageSelected. The deferred update then
                    // targets the page once it is bound.
                    binding.slPagesView.currentItem = it.first
                    scheduleUpdateVisibleWindow(it.first)
                }
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            setOnLongClickListener {
                activeSpeaker?.let {
                    binding.slActiveSpeakerBubble.toggle()
                    onInteraction?.invoke(TAP)
                }
                true
            }

        }
    }

    private fun hidePadeIndicator() {
        hidePadeIndicatorJob?.cancel()
        // With no uiScope, no job starts and the indicator stays visible.
        hidePadeIndicatorJob = this.uiScope?.launch {
            delay(HIDE_INDICATOR_DELAY)
            with(binding.slPagesIndicator) {
                if (visibility == VISIBLE && alpha != 0f && isActive) {
                    animate()
                        .alpha(0f)
                        .setDuration(ANIM_DURATION)
                        .start()
                }
            }
        }
    }

    private fun showPageIndicator() {
        with(binding.slPagesIndicator) {
            // Also skipped while the indicator is gone, which happens with a single page.
            if (visibility == VISIBLE && alpha != 1f) {
                animate()
                    .alpha(1f)
                    .setDuration(ANIM_DURATION)
                    .start()
            }
        }
    }

    private fun scheduleUpdateVisibleWindow(position: Int) {
        // Only the most recently requested page is updated.
        updateVisibleWindowJob?.cancel()
        // Deferred so the selected page can be bound first.
        updateVisibleWindowJob = this.uiScope?.launch {
            updateVisibleWindow(page = position)
        }
    }

    private fun getRecyclerView(): RecyclerView? {
        // ViewPager2's first child is its internal RecyclerView. The cast is unchecked.
        return if (binding.slPagesView.childCount > 0) {
            binding.slPagesView.getChildAt(0) as RecyclerView
        } else {
            null
        }
    }

    private fun getViewHolder(position: Int): ViewHolder? {
        // Null if that page is not laid out yet or its holder is of another type.
        return getRecyclerView()?.findViewHolderForAdapterPosition(position) as? ViewHolder
    }

    internal fun updateVisibleWindow(page: Int) {
        getViewHolder(page)?.attachedToWindow()
    }

    private fun updateActiveSpeaker(activeSpeaker: Pair<Int, WatchPartyParticipant>?) {
        // Stored for the bubble's click handlers and for the check in onPageSelected.
        this.activeSpeaker = activeSpeaker
        with(binding.slActiveSpeakerBubble) {
            setSpeaker(activeSpeaker?.second)
            visibleIf(
                activeSpeaker != null && binding.slPagesView.currentItem != activeSpeaker.first
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so resizes are ignored after detach.
        binding.root.addOnLayoutChangeListener(layoutBoundsListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.root.removeOnLayoutChangeListener(layoutBoundsListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchEnabled(isEnabled: Boolean) {
        // Passing null removes the listener, which turns tap detection off.
        getRecyclerView()?.setOnTouchListener(if (isEnabled) tapTouchListener else null)
    }

    /**
     * Null when the current page has no bound holder.
     */
    fun getNameLabelAnimators(
        needShow: Boolean,
        animDuration: Long
    ): List<Animator>? = getViewHolder(binding.slPagesView.currentItem)
        ?.getNameLabelAnimators(needShow, animDuration)

    /**
     * Releases the current page's view holder and clears all pages.
     */
    fun release() {
        // Only the current page's holder is detached and released before every page is cleared.
        getViewHolder(binding.slPagesView.currentItem)
            ?.let {
                it.detachFromWindow()
                it.release()
            }
        pageAdapter.setItems(emptyList())
    }


    fun setParticipants(participants: List<WatchPartyParticipant>) {
        this.participants = participants
        // The list is already stored, so the layout listener can apply it once the view has a
        // size. An empty list with no pages needs no clearing.
        if (participants.size == 0 && pageAdapter.pages.isEmpty()
            || width == 0
            || height == 0
        ) {
            return
        }
        // Reached when pages exist and the list becomes empty. The bubble and indicator are hidden
        // and the pending fade is cancelled.
        if (participants.isEmpty()) {
            updateActiveSpeaker(null)
            binding.slPagesIndicator.gone()
            hidePadeIndicatorJob?.cancel()

            release()
            return
        }
        // Cell params depend on index and count. For example, 4 participants get
        // getCellParams(0..3, 4). A single page never shows the speaker bubble.
        if (participants.size <= PAGE_SIZE) {
            pageAdapter.setItems(
                listOf(
                    participants.mapIndexed { i, participant ->
                        Cell(getCellParams(i, participants.size), participant)
                    }
                )
            )
            updateActiveSpeaker(null)
            binding.slPagesIndicator.gone()
            hidePadeIndicatorJob?.cancel()
        } else {
            // Every page uses full-page params. For example, 20 participants give pages of 9, 9
            // and 2, and the last page keeps the nine-cell layout.
            val cellParams = getCellParams(PAGE_SIZE, PAGE_SIZE)
            // Shadows the field. Only the first active speaker counts: one at index 12 is recorded
            // as page 1.
            var activeSpeaker: Pair<Int, WatchPartyParticipant>? = null
            pageAdapter.setItems(
                participants
                    .chunked(size = PAGE_SIZE)
                    .mapIndexed { page, cells ->
                        cells.map { participant ->
                            if (participant.isActiveSpeaker && activeSpeaker == null)
                                activeSpeaker = Pair(page, participant)
                            Cell(params = cellParams, participant = participant)
                        }
                    }
            )
            updateActiveSpeaker(activeSpeaker)
            binding.slPagesIndicator.visible()
            // Starts at full opacity. Fading begins only after a page is selected.
            showPageIndicator()
        }
    }
}
