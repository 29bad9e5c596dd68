/*
 * Spaces items in a horizontal list by giving each inner edge half of the gap, so the first item's
 * left edge and the last item's right edge stay flush.
 */
package io.melsator.sdk.games.question.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

private class HorizontalSpaceItemDecoration(
    private val horizontalSpace: Int
) : (Rect, View, RecyclerView, RecyclerView.State) -> Unit {

    override fun invoke(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layout = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)

        // With a space of 16, two neighbours each add 8, which gives 16 between them.
        if (position > 0) {
            outRect.left = horizontalSpace / 2
        }

        if (position < layout.itemCount - 1) {
            outRect.right = horizontalSpace / 2
        }
    }
}
