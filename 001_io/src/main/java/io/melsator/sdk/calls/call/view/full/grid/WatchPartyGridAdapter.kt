/*
 * Feeds a RecyclerView whose items are pages, each page being a list of participant cells shown as
 * child views of a FlexboxLayout root. setItems diffs the new page list against pages, replaces
 * the contents and dispatches the updates. onBindViewHolder then hands a page to its ViewHolder,
 * which reconciles the child views with the cells: it removes views of departed users, creates
 * missing cell views and rebinds each view by index. The constructor lambdas are read at each use,
 * so bind and attach see current values for the renderer factory, current page id, name visibility
 * and UI scope. Attach and detach callbacks toggle cell visibility and name labels as pages enter
 * and leave the window.
 */
package io.melsator.sdk.calls.call.view.full.grid

import android.animation.Animator
import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import io.melsator.sdk.SLRWatchPartyVideoRendererFactory
import io.melsator.sdk.calls.call.view.WatchPartyBaseParticipantView
import io.melsator.sdk.databinding.SlrItemWatchPartyParticipantsGridPageBinding

/**
 * Pages of participant cells; the cell views inside each page are added and removed manually
 */
internal class WatchPartyGridAdapter(
    private val getVideoRendererFactory: () -> SLRWatchPartyVideoRendererFactory?,
    private val getCurrentPageId: () -> Int,
    private val isNamesVisible: () -> Boolean,
    private val getUiScope: () -> LifecycleCoroutineScope?,
) : RecyclerView.Adapter<WatchPartyGridAdapter.ViewHolder>() {

    /**
     * The outer list holds pages in display order, and each inner list is one page's cells;
     * setItems replaces its contents, and getItemCount and onBindViewHolder read it.
     */
    val pages = mutableListOf<List<Cell>>()

    fun setItems(cells: List<List<Cell>>) {
        // An empty input skips the diff and resets the whole adapter.
        if (cells.isEmpty()) {
            pages.clear()
            notifyDataSetChanged()
            return
        }
        // The callback holds a reference to pages itself, so the diff must be computed before
        // pages is cleared and refilled; after that only the computed result is dispatched.
        val diffResult = DiffUtil.calculateDiff(CellsDiffUtil(pages, cells))
        pages.clear()
        pages.addAll(cells)
        diffResult.dispatchUpdatesTo(this)
    }

    inner class CellsDiffUtil(
        private val oldItems: List<List<Cell>>,
        private val newItems: List<List<Cell>>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int =
            oldItems.size

        override fun getNewListSize(): Int =
            newItems.size

        /**
         * A page matches only when it is equal and at the same index, so DiffUtil never reports
         * moves; a changed page at index 2 becomes a removal plus an insertion at 2.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition] && oldItemPosition == newItemPosition

        /**
         * This uses the same rule as areItemsTheSame, so any page that passes identity also passes
         * content and no change events are emitted.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition] && oldItemPosition == newItemPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            SlrItemWatchPartyParticipantsGridPageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pages[position], position)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        holder.attachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.detachFromWindow()
    }

    /**
     * The id is the page index, so it follows position rather than page content.
     */
    override fun getItemId(position: Int): Long =
        position.toLong()

    override fun getItemCount(): Int =
        pages.size

    /**
     * Holds one grid page; its WatchPartyParticipantCellView children are reused between binds
     */
    inner class ViewHolder(
        private val binding: SlrItemWatchPartyParticipantsGridPageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding.root) {
                // Animates cell views as bind adds and removes them.
                layoutTransition = LayoutTransition()
            }
        }

        fun bind(cells: List<Cell>, position: Int) = with(binding.root) {
            if (cells.isNotEmpty()) {

                // True only when the page now has fewer cells than child views, for example 2
                // cells against 4 children.
                if (cells.size - childCount < 0) { // need to remove something
                    val cellsUsers = cells.map { it.participant.userId } // performance warning
                    // iterate backwards so removals do not shift the children still to be checked
                    for (i in childCount - 1 downTo 0) {
                        getChildAt(i).let { child ->
                            if (child is WatchPartyBaseParticipantView) {
                                // With children for users A, B, C and D and cells for A and C, the
                                // views for B and D are released and removed, leaving A and C at
                                // indexes 0 and 1.
                                if (child.participant?.userId !in cellsUsers) {
                                    child.release()
                                    removeView(child)
                                }
                            }
                        }
                    }
                }


                // Cells map to children by index; a missing index gets a fresh cell view, and
                // every existing view is rebound with setCell, so a view may switch participant.
                cells.forEachIndexed { cellIndex, newCell ->
                    if (childCount <= cellIndex) {
                        val newCellView = WatchPartyParticipantCellView(context)
                        // The factory may be null, which leaves the cell without a renderer.
                        newCellView.videoRenderer = getVideoRendererFactory()?.create(newCellView.context)
                        newCellView.provideUiScope = getUiScope
                        newCellView.layoutParams = FlexboxLayout.LayoutParams(0, 0)
                        addView(newCellView)
                    }

                    getChildAt(cellIndex).let { view ->
                        if (view is WatchPartyParticipantCellView) {
                            view.setCell(newCell)
                            // Name labels are synced here only on the current page; other pages
                            // get them when attachedToWindow runs.
                            if (position == getCurrentPageId()) {
                                if (isNamesVisible()) {
                                    view.showNameLabel()
                                } else {
                                    view.hideNameLabel()
                                }
                            }
                            // At bind time, only the current page's cells are marked visible.
                            view.isVisibleCell = position == getCurrentPageId()
                        }
                    }
                }
            } else {
                // An empty page releases every cell view before dropping all children.
                children.forEach {
                    (it as? WatchPartyParticipantCellView)?.release()
                }
                removeAllViews()
            }
        }

        /**
         * Returns one show or hide animator per cell view, skipping children that are not cell
         * views.
         */
        fun getNameLabelAnimators(needShow: Boolean, animDuration: Long): List<Animator> =
            mutableListOf<Animator>().apply {
                binding.root.children.forEach {
                    if (it is WatchPartyParticipantCellView) {
                        add(
                            if (needShow)
                                it.getShowNameLabelAnimator(animDuration)
                            else
                                it.getHideNameLabelAnimator(animDuration)
                        )
                    }
                }
            }

        fun attachedToWindow() {
            binding.root.children.forEach {
                if (it is WatchPartyParticipantCellView) {
                    // Any attached page counts as visible, not only the current one, and its
                    // labels follow isNamesVisible.
                    it.isVisibleCell = true
                    if (isNamesVisible())
                        it.showNameLabel()
                    else
                        it.hideNameLabel()
                }
            }
        }

        fun detachFromWindow() {
            binding.root.children.forEach {
                if (it is WatchPartyParticipantCellView) {
                    // Detached pages stop being visible and always hide names, whatever
                    // isNamesVisible returns.
                    it.isVisibleCell = false
                    it.hideNameLabel()
                }
            }
        }

        /**
         * Releases the cell views but leaves them in the layout, unlike the empty-page path in
         * bind.
         */
        fun release() {
            binding.root.children.forEach {
                (it as? WatchPartyParticipantCellView)?.release()
            }
        }

    }
}
