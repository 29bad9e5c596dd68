/*
 * Reserves space below each child the filter accepts and draws the drawable there, from the list's
 * left padding to its right padding. getItemOffsets sets that space to the drawable's intrinsic
 * height, and onDraw paints into the same band, so both must see the same drawable.
 */
package io.melsator.common.views.tools

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable as a divider below each child the filter accepts, across the list's width
 * inside its padding.
 */
class VerticalDividerItemDecoration(
    private val filter: (View) -> Boolean,
) : RecyclerView.ItemDecoration() {

    /**
     * The explicit setDrawable below has the JVM signature the property setter would get, so the
     * setter is renamed to avoid the clash.
     */
    @set:JvmName("assignDrawable")
    var drawable: Drawable? = null

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    private val bounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        canvas.save()
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!filter(child)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Following translationY keeps the divider under a moving child. For example, a bottom
            // of 200 with a translationY of 10.4 gives 210, and an intrinsic height of 2 draws the
            // divider from 208 to 210.
            val bottom = bounds.bottom + Math.round(child.translationY)
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable
        // A missing drawable, or a child the filter rejects, gets no space.
        if (divider == null || !filter(view)) {
            outRect.setEmpty()
        } else {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }
    }
}
