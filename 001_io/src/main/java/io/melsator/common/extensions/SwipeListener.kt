/*
 * Detects a horizontal swipe from the X of the down and up events, then calls the subclass's
 * onSwipe. Only motion past swipeThreshold in the direction set by isStartSide counts.
 */
package io.melsator.common.extensions

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

internal abstract class SwipeListener(
    val isStartSide: Boolean,
    val swipeThreshold: Int
) : View.OnTouchListener {
    private var x1 = 0f
    private var x2 = 0f

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action ?: return false) {
            MotionEvent.ACTION_DOWN -> x1 = event.x
            MotionEvent.ACTION_UP -> {
                x2 = event.x
                val dx = if (isStartSide) x2 - x1 else x1 - x2
                // isStartSide needs right-to-left motion; otherwise left-to-right is needed. With
                // threshold 100, down at 300 and up at 150, dx is -150, so this side fires.
                if (isStartSide && abs(dx) > swipeThreshold && x2 < x1) {
                    onSwipe()
                    x1 = 0f
                    x2 = 0f
                } else if (!isStartSide && abs(dx) > swipeThreshold && x1 < x2) {
                    onSwipe()
                    x1 = 0f
                    x2 = 0f
                }
            }
        }
        // Always returning false leaves further handling of the event to the view.
        return false
    }

    abstract fun onSwipe()
}
