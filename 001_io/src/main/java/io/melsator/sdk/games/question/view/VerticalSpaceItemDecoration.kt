/*
 * Adds bottom spacing under every two-item row of a grid, leaving the last row flush.
 */
package io.melsator.sdk.games.question.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class VerticalSpaceItemDecoration(
    private val verticalSpace: Int
) : (Rect, View, RecyclerView, RecyclerView.State) -> Unit {

    override fun invoke(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layout = parent.adapter ?: return
        // With 5 items, itemCount / 2 is 2, so positions 0–3 get spacing and position 4 gets none;
        // with 4 items, positions 2–3 get none.
        val position = parent.getChildAdapterPosition(view)

        // Every row except the last, in a two-column grid
        if (position / 2 < layout.itemCount / 2) {
            outRect.bottom = verticalSpace
        }
    }
}
