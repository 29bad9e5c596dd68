/*
 * Item decorations that add vertical space below answer rows. The grid variant hands its work to a
 * VerticalSpaceItemDecoration called as a function, while the list variant works out the offset
 * itself from the item's adapter position.
 */
package io.melsator.sdk.games.question.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the two-column answer grid: each row but the last gets verticalSpace below it.
 */
internal class BoxSpaceDecoration(verticalSpace: Int) : RecyclerView.ItemDecoration() {

    private val offsets = VerticalSpaceItemDecoration(verticalSpace)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Passes all four arguments on unchanged, so the grid's spacing rule lives wholly in
        // VerticalSpaceItemDecoration.
        offsets(outRect, view, parent, state)
    }
}

/**
 * Spacing of the answer list: each answer but the last gets verticalSpace below it.
 */
internal class RowSpaceDecoration(private val verticalSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: return
        // Example: with four items, positions 0 to 2 get the space and position 3 keeps a zero
        // bottom offset; with no adapter the offset is left untouched.
        if (parent.getChildAdapterPosition(view) < itemCount - 1) {
            outRect.bottom = verticalSpace
        }
    }
}
