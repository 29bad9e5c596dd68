/*
 * Detects taps without consuming events: onTouch returns false, so the view's own touch handling
 * still runs.
 */
package io.melsator.sdk.calls.call.view

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

internal abstract class TapListener: View.OnTouchListener {

    private var tapX: Float = 0f
    private var tapY: Float = 0f
    private var tapMillis: Long = 0L

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tapX = event.x
                tapY = event.y
                tapMillis = System.currentTimeMillis()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A tap needs an up within 30 px of the down point on both axes and within 300 ms;
                // movement in between is not checked, only the end point.
                if (event.action == MotionEvent.ACTION_UP
                    && abs(tapX - event.x) <= 30f
                    && abs(tapY - event.y) <= 30f
                    && tapMillis >= System.currentTimeMillis() - 300L
                )
                    onTap(tapX, tapY)
                tapX = 0f
                tapY = 0f
                tapMillis = 0L
            }
        }
        return false
    }

    abstract fun onTap(x: Float, y: Float)
}
