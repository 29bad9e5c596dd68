/*
 * Rotates children a quarter turn; drawing maps child point (x, y) to (y, height - x), and touches
 * use the inverse.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Shows its child turned a quarter turn counter-clockwise, for labels that run upward along a
 * side. The child is measured with width and height swapped, so the layout makes room for the
 * turned child.
 */
class RotateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Offered 100 wide by 300 tall, the children are measured within 300 by 100, and the
        // layout reports its own size swapped back to 100 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        for (i in 0 until childCount) {
            // Children get the unturned size, height by width, from the top-left corner; the
            // canvas turn then puts them in place.
            getChildAt(i).layout(0, 0, height, width)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-90f)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Touches are mapped into the turned child's coordinates.
        val turned = MotionEvent.obtain(ev)
        // This is the inverse of the draw mapping: with height 300, a touch at (10, 290) reaches
        // the child at (10, 10).
        turned.setLocation(height - ev.y, ev.x)
        val handled = super.dispatchTouchEvent(turned)
        turned.recycle()
        return handled
    }
}
