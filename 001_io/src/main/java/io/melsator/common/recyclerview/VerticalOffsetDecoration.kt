/*
 * Adds a fixed dp gap between RecyclerView items along the list's direction, converted to pixels
 * once when the decoration is built.
 */
package io.melsator.common.recyclerview

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of offset dp after every item but the last: below it in a VERTICAL list, to its
 * right in a HORIZONTAL one.
 */
class VerticalOffsetDecoration(
    context: Context,
    offset: Number,
    private val orientation: Int = RecyclerView.VERTICAL,
) : RecyclerView.ItemDecoration() {

    /**
     * Truncates toward zero: 5 dp at density 2.625 gives 13.125, stored as 13 px.
     */
    private val offsetPx: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        offset.toFloat(),
        context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, and the last item get no
        // gap.
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = offsetPx
        } else {
            outRect.bottom = offsetPx
        }
    }
}
