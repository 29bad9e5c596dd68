package io.melsator.sdk.calls.call.view.minified

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller

/**
 * Scrolls its one child both ways: across when the child is wider than the view, down when it is
 * taller, so the participants strip scrolls on whichever side it is docked. While [isLocked] it
 * takes no gesture. With [isFillViewport] the child is stretched to at least the view's size.
 */
class TwoWayNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isLocked = false
    var isFillViewport = false
        @JvmName("updateFillViewport") set(value) {
            field = value
            requestLayout()
        }

    fun setFillViewport(fill: Boolean) {
        isFillViewport = fill
    }

    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var velocityTracker: VelocityTracker? = null
    private var lastX = 0f
    private var lastY = 0f
    private var isDragging = false

    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0)
    }

    override fun measureChildWithMargins(
        child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int
    ) {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        child.measure(unspecified, unspecified)
        if (isFillViewport) {
            val width = maxOf(child.measuredWidth, MeasureSpec.getSize(parentWidthMeasureSpec))
            val height = maxOf(child.measuredHeight, MeasureSpec.getSize(parentHeightMeasureSpec))
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    private fun maxScrollX() = ((getChildAt(0)?.width ?: 0) - width).coerceAtLeast(0)

    private fun maxScrollY() = ((getChildAt(0)?.height ?: 0) - height).coerceAtLeast(0)

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x.coerceIn(0, maxScrollX()), y.coerceIn(0, maxScrollY()))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isLocked) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                isDragging = !scroller.isFinished
                scroller.abortAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(ev.x - lastX) > touchSlop && maxScrollX() > 0 ||
                    Math.abs(ev.y - lastY) > touchSlop && maxScrollY() > 0
                ) {
                    isDragging = true
                    lastX = ev.x
                    lastY = ev.y
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isDragging = false
        }
        return isDragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isLocked) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.abortAnimation()
                lastX = ev.x
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                scrollBy((lastX - ev.x).toInt(), (lastY - ev.y).toInt())
                lastX = ev.x
                lastY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                tracker.computeCurrentVelocity(1000)
                scroller.fling(
                    scrollX, scrollY, -tracker.xVelocity.toInt(), -tracker.yVelocity.toInt(),
                    0, maxScrollX(), 0, maxScrollY()
                )
                postInvalidateOnAnimation()
                endDrag()
            }
            MotionEvent.ACTION_CANCEL -> endDrag()
        }
        return true
    }

    private fun endDrag() {
        isDragging = false
        velocityTracker?.recycle()
        velocityTracker = null
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            postInvalidateOnAnimation()
        }
    }
}
