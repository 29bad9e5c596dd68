/*
 * Gives chat rows swipe-to-reveal behaviour: a leftward drag slides the foreground over mute and
 * delete buttons, but a swipe never completes, because the threshold lies beyond the row width and
 * the escape velocity is raised tenfold. ItemTouchHelper drives the callbacks. onSelectedChanged
 * records the touched row, onChildDraw clamps and applies the offset and stores it in currentDx,
 * getSwipeThreshold latches a row open through its itemView tag, and clearView settles the button
 * widths from that offset. The owner sets clamp and button size before use, and calls clearCurrent
 * or removePreviousClamp to fully reset a row.
 */
package io.melsator.sdk.messaging.chats

import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ChatsSwipeCallback(): ItemTouchHelper.Callback() {
    /**
     * Drag distance at which a row latches open; the foreground may move up to 20f.dp past it.
     */
    internal var clamp : Float = 0f

    /**
     * Adapter positions of the row being touched now and of the row last released;
     * removePreviousClamp compares them.
     */
    private var currentPosition: Int? = null
    private var previousPosition: Int? = null
    /**
     * Clamped offset from the latest onChildDraw, read by getSwipeThreshold and clearView, then
     * zeroed when the gesture ends.
     */
    private var currentDx = 0f
    /**
     * Upper bound for button widths; while it is 0, every non-negative width request becomes 0.
     */
    private var maxButtonSize = 0f

    fun setClamp(clamp: Float) {
        this.clamp = clamp
    }

    fun setButtonSize(dimension: Float) {
        this.maxButtonSize = dimension
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only horizontal swipes and no drag; with onMove returning false and onSwiped empty, rows
        // are never reordered or removed here.
        return makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean { return false }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    private fun setButtonWidth(holder: ChatsAdapter.ViewHolder, width: Int, force: Boolean) {
        // Caps the request, e.g. 150 with a maximum of 120 gives 120. Unless force is set, a width
        // is applied only when it is not smaller than the current one, so the buttons do not
        // shrink while the finger moves back.
        val newWidth = if (width >= maxButtonSize) maxButtonSize.toInt() else width
        val muteButton = holder.binding.slChatMuteBTN

        val muteParams = muteButton.layoutParams as ConstraintLayout.LayoutParams
        if (force || muteParams.width <= newWidth) {
            muteParams.width = newWidth
        }

        // Reassigning layoutParams makes the view lay out again with the new width.
        muteButton.layoutParams = muteParams

        val deleteContainer = holder.binding.slDeleteButtonContainer

        val deleteParams = deleteContainer.layoutParams as ConstraintLayout.LayoutParams
        if (force || deleteParams.width <= newWidth) {
            deleteParams.width = newWidth
        }

        deleteContainer.layoutParams = deleteParams
    }

    /**
     * Puts a row back into its closed layout: both layers untranslated, slContainer anchored again
     * with the hidden-button padding, the delete button centred and full width, button widths
     * forced to 0 and the latch cleared.
     */
    private fun clearViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is ChatsAdapter.ViewHolder) {
            holder.binding.let { binding->
                binding.slForegroundContainer.translationX = 0f
                binding.slContainer.translationX = 0f
                binding.slContainer.layoutParams = (binding.slContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = holder.itemView.context.resources.getDimensionPixelSize(
                        R.dimen.slr_chat_hidden_button_padding)
                    startToEnd = 0
                    startToStart = ConstraintSet.UNSET
                    endToEnd = ConstraintSet.UNSET
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
                binding.slDeleteButtonContainer.layoutParams =
                    (binding.slDeleteButtonContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintSet.UNSET
                        width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    }
                binding.slChatDeleteBTN.apply {
                    val params = (layoutParams as FrameLayout.LayoutParams).apply {
                        gravity = Gravity.CENTER
                        width = FrameLayout.LayoutParams.MATCH_PARENT
                    }
                    setPadding(0, 0, 0, 0)
                    layoutParams = params
                }
                setButtonWidth(holder,0,true)
                setTag(holder, false)
                // Forgetting the position stops removePreviousClamp from resetting this row again.
                previousPosition = null
            }
        }
    }

    /**
     * Runs when the gesture ends: both layers are reset, then the buttons are forced to half the
     * final offset, e.g. currentDx -100 leaves them 50 wide, or 0 when nothing moved. The row
     * becomes previousPosition.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ChatsAdapter.ViewHolder) {
            viewHolder.binding.apply {
                getDefaultUIUtil().clearView(slForegroundContainer)
                getDefaultUIUtil().clearView(slContainer)
                val width = if (currentDx == 0f) 0 else (abs(currentDx)/2).toInt()
                setButtonWidth(viewHolder, width, true)
            }
        }
        currentDx = 0f
        previousPosition = viewHolder.absoluteAdapterPosition
    }

    /**
     * A null holder, as when the gesture ends, changes nothing.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        viewHolder?.let { holder ->
            getView(holder)?.apply {
                currentPosition = holder.absoluteAdapterPosition
                getDefaultUIUtil().onSelected(this)
            }
        }
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // A fling needs ten times the default velocity to count as a swipe.
        return defaultValue * 10
    }

    /**
     * Each call toggles the latch: an unlatched row pulled at least to clamp, e.g. currentDx -210
     * with clamp 200, becomes latched, and a latched row is unlatched. The returned 2.0f demands a
     * drag of twice the row width before a swipe counts.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        setTag(viewHolder, !getTag(viewHolder) && currentDx <= -clamp)
        return 2.0f
    }

    private fun getView(viewHolder: RecyclerView.ViewHolder?): View? {
        return (viewHolder as? ChatsAdapter.ViewHolder)?.binding?.slForegroundContainer
    }

    /**
     * The latch lives in the itemView tag; any non-Boolean tag reads as false.
     */
    private fun setTag(viewHolder: RecyclerView.ViewHolder, isClamped: Boolean) {
        viewHolder.itemView.tag = isClamped
    }

    private fun getTag(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder.itemView.tag as? Boolean ?: false
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only swipe drawing is handled, and only for ChatsAdapter.ViewHolder rows.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            getView(viewHolder) ?: return
            (viewHolder as? ChatsAdapter.ViewHolder)?.run {
               binding.let { chat ->
                   // максимально возможное смещение вправо в виде отрицательного значения
                   val dx = clampViewPositionHorizontal(
                       dX,
                       getTag(viewHolder),
                       isCurrentlyActive
                   )
                   currentDx = dx // сохраняем значение. понадобится потом

                   getDefaultUIUtil().onDraw(
                       c,
                       recyclerView,
                       chat.slForegroundContainer,
                       dx,
                       dY,
                       actionState,
                       isCurrentlyActive
                   )
                   // текущее смещение вправо
                   val dist = viewHolder.itemView.width - viewHolder.itemView.width - abs(dX)

                   if (abs(dx) <= clamp) {
                       // если текущее смещение меньше clamp - смещаем кнопки вместе с контейнером
                       getDefaultUIUtil().onDraw(
                           c,
                           recyclerView,
                           chat.slContainer,
                           dx,
                           dY,
                           actionState,
                           isCurrentlyActive
                       )
                   }
                   // Continuing the example, distInt -90 within clamp asks for a width of 60 (90 /
                   // 1.5), which setButtonWidth ignores if the buttons are already wider.
                   val distInt = dist.toInt()
                   if (isCurrentlyActive && abs(distInt) <= clamp // кнопка зафиксирована
                       && chat.slChatMuteBTN.width <= maxButtonSize // ширина кнопки не максимальна
                   ) {
                       // заставляем кнопку расшириться
                       setButtonWidth(this, (abs(distInt)/1.5).toInt(), false)
                   }
               }
            }
        }
    }

    private fun clampViewPositionHorizontal(
        dX: Float,
        isTagged: Boolean,
        isCurrentlyActive: Boolean
    ): Float {
        // Offsets range from 20f.dp beyond clamp on the left up to 0, so rightward drags draw
        // nothing.
        val min = -(clamp + 20f.dp)
        val max = 0f
        // A latched row starts from -clamp: with clamp 200, an active drag of dX 50 gives -150 and
        // a released one stays at -200, while an unlatched dX of 30 clamps to 0.
        val dx = if (isTagged) if (isCurrentlyActive) dX - clamp else -clamp else dX

        return max(min(dx, max), min)
    }

    /**
     * Resets the last touched row if a holder is still laid out at that position; otherwise
     * nothing happens.
     */
    fun clearCurrent(recyclerView: RecyclerView) {
        currentPosition?.let { position ->
            recyclerView.findViewHolderForAdapterPosition(position)?.let { holder ->
                clearViewHolder(holder)
            }
        }
    }

    /**
     * Closes the previously released row once a different row is touched; with equal positions or
     * no previous row nothing changes.
     */
    fun removePreviousClamp(recyclerView: RecyclerView) {
        if (currentPosition == previousPosition) return
        previousPosition?.let { position ->
            recyclerView.findViewHolderForAdapterPosition(position)?.let { holder ->
                clearViewHolder(holder)
            }
        }
    }
}
