/*
 * Lays out watch party participants as cells in a flexbox container, reusing existing cell views
 * by position and adding or pruning views as the participant list changes. setParticipants stores
 * the list and waits until the view has a nonzero size. It then builds one Cell per participant
 * from getCellParams and passes the cells to setCells. While the view is attached, a layout
 * listener replays the stored list whenever the size changes, so a list set before the first
 * layout is applied once the view is measured.
 */
package io.melsator.sdk.calls.call.view.full.grid

import android.animation.Animator
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import io.melsator.common.extensions.uiScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRWatchPartyVideoRendererFactory
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.calls.call.view.TapListener
import io.melsator.sdk.calls.call.view.WatchPartyBaseParticipantView
import io.melsator.sdk.databinding.SlrWatchPartyFixedParticipantsGridViewBinding
import io.melsator.sdk.model.analytics.InteractionActionType

private const val TAG = "WatchPartyFixedParticipantsGridView"

class WatchPartyFixedParticipantsGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrWatchPartyFixedParticipantsGridViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Invoked once for each newly created cell view; if the provider or its result is null, that
     * cell gets a null renderer.
     */
    var videoRendererFactoryProvider: (() -> SLRWatchPartyVideoRendererFactory?)? = null

    /**
     * Last list given to setParticipants, kept so layoutBoundsListener can rebuild after a resize;
     * null until the first call.
     */
    private var participants: List<WatchPartyParticipant>? = null

    var onInteraction: ((InteractionActionType) -> Unit)? = null

    var onTap: (() -> Unit)? = null

    /**
     * Queried for every cell on each setCells pass; null or false hides the name labels.
     */
    var isNamesVisible: (() -> Boolean)? = null

    private val tapTouchListener = object : TapListener() {
        override fun onTap(x: Float, y: Float) {
            // The interaction is reported before onTap runs.
            this@WatchPartyFixedParticipantsGridView.onInteraction?.invoke(InteractionActionType.TAP)
            this@WatchPartyFixedParticipantsGridView.onTap?.invoke()
        }
    }

    init {
        isClickable = true
        isFocusable = true
    }

    private fun setCells(cells: List<Cell>) {
        val vContacts = binding.slContactsView

        if (cells.isNotEmpty()) {

            // Pruning runs only when there are fewer cells than children, e.g. 4 children and 3
            // cells gives 3 - 4 = -1.
            if (cells.size - vContacts.childCount < 0) {
                val userIDs = ArrayList<String?>(cells.size)
                for (cell in cells) {
                    userIDs.add(cell.participant.userId)
                }

                // Drop views of participants that are no longer present; iterate backwards so removals don't shift unvisited children
                val childCount = vContacts.childCount
                for (i in childCount - 1 downTo 0) {
                    val view = vContacts.getChildAt(i)
                    // Children that are not WatchPartyBaseParticipantView are kept, and a child
                    // whose userId matches any cell survives.
                    if (view is WatchPartyBaseParticipantView && !userIDs.contains(view.participant?.userId)) {
                        view.release()
                        vContacts.removeView(view)
                    }
                }
            }

            // Cells map to children by position: when index reaches childCount a view is appended,
            // e.g. 2 children and 3 cells creates one at index 2.
            cells.forEachIndexed { index, cell ->
                if (vContacts.childCount <= index) {
                    val view = WatchPartyParticipantCellView(vContacts.context)
                    view.videoRenderer = (videoRendererFactoryProvider?.invoke()
                        ?.create(view.context))
                    view.provideUiScope = { view.uiScope }
                    view.layoutParams = FlexboxLayout.LayoutParams(0, 0)
                    vContacts.addView(view)
                }

                val view = vContacts.getChildAt(index)
                (view as? WatchPartyParticipantCellView)?.apply {
                    isVisibleCell = true
                    setCell(cell)

                    if (isNamesVisible?.invoke() == true)
                        showNameLabel()
                    else
                        hideNameLabel()
                }
            }
        } else {
            // An empty list releases and removes every child.
            release()
        }
    }

    fun setCustomLayoutTransition(layoutTransition: LayoutTransition) {
        binding.slContactsView.layoutTransition = layoutTransition
    }

    // Rebuilds the cells whenever the view's size changes
    private val layoutBoundsListener = OnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
        val participantsVal = participants
        // Only a width or height change triggers a rebuild; a move that keeps the size, such as
        // old 0..720 to new 100..820, does not.
        if (v != null && (v.width != (oldRight - oldLeft) || v.height != (oldBottom - oldTop)) && participantsVal != null) {
            setParticipants(participantsVal)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, and removed again in onDetachedFromWindow.
        addOnLayoutChangeListener(layoutBoundsListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnLayoutChangeListener(layoutBoundsListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchEnabled(isEnabled: Boolean) {
        setOnTouchListener(if (isEnabled) tapTouchListener else null)
    }

    /**
     * Returns one animator per cell view in child order, or an empty list when there are no cells;
     * the caller must start them.
     */
    fun getNameLabelAnimators(needShow: Boolean, animDuration: Long): MutableList<Animator> =
        ArrayList<Animator>().apply {
            val vContacts = binding.slContactsView
            vContacts.children.forEach {
                if (it is WatchPartyParticipantCellView) {
                    val animator = if (needShow) {
                        it.getShowNameLabelAnimator(animDuration)
                    } else {
                        it.getHideNameLabelAnimator(animDuration)
                    }
                    add(animator)
                }
            }
        }

    /**
     * Each cell view is released before all children, including any non-cell views, are removed.
     */
    fun release() {
        val vContacts = binding.slContactsView
        vContacts.children.forEach {
            if (it is WatchPartyParticipantCellView)
                it.release()
        }
        vContacts.removeAllViews()
    }

    fun setParticipants(participants: List<WatchPartyParticipant>) {
        this.participants = participants

        val cellWidth = width
        val cellHeight = height
        SLRLog.i(
            TAG,
            "setParticipants width=$cellWidth height=$cellHeight ${participants.size}"
        )
        // The list is already stored above, so a zero-size call is applied later by the layout
        // listener.
        if (cellWidth == 0 || cellHeight == 0) return
        if (participants.isEmpty()) {
            release()
            return
        }
        val cells: MutableList<Cell> = ArrayList(participants.size)

        // Each cell's params depend on its index and the total count.
        participants.forEachIndexed { index, member ->
            cells.add(Cell(getCellParams(index, participants.size), member))
        }
        setCells(cells)
    }
}
