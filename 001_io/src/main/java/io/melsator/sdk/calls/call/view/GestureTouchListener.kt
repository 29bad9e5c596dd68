/*
 * Turns raw touch events into move callbacks and one up callback that says whether the gesture was
 * a tap. Subclasses accept or reject each event through willBeConsumed. The down point, time and
 * previous position are set on ACTION_DOWN and reset after up or cancel, so the coordinates only
 * make sense once a down has been seen.
 */
package io.melsator.sdk.calls.call.view

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

internal abstract class GestureTouchListener: View.OnTouchListener {

    private var tapX: Float = 0f
    private var tapY: Float = 0f
    private var tapMillis: Long = 0L
    private var tapWasCanceled = false
    private var prevX = 0f
    private var prevY = 0f

    abstract fun willBeConsumed(event: MotionEvent): Boolean

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!willBeConsumed(event)) {
            // A rejected event leaves the event unhandled and rules out a tap for the rest of this
            // gesture; the next ACTION_DOWN clears the flag.
            tapWasCanceled = true
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tapX = event.x
                tapY = event.y
                tapMillis = System.currentTimeMillis()
                tapWasCanceled = false
                prevX = event.x
                prevY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving 30 px or more on either axis rules out a tap, even if the finger later
                // comes back.
                if (abs(tapX - event.x) >= 30f || abs(tapY - event.y) >= 30f) {
                    tapWasCanceled = true
                }
                // Step distances are previous minus current, so moving 5 px right gives stepDistX
                // = -5.
                onMove(tapX, tapY, event.x, event.y, prevX - event.x, prevY - event.y)
                prevX = event.x
                prevY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap needs an up rather than a cancel, an end point within 30 px of the down
                // point, and at most 300 ms since the down.
                val isTap =
                    !tapWasCanceled
                            && event.action == MotionEvent.ACTION_UP
                            && abs(tapX - event.x) <= 30f
                            && abs(tapY - event.y) <= 30f
                            && tapMillis >= System.currentTimeMillis() - 300L
                onUp(tapX, tapY, event.x, event.y, isTap)
                tapX = 0f
                tapY = 0f
                tapMillis = 0L
                tapWasCanceled = false
                prevX = 0f
                prevY = 0f
            }
        }
        return true
    }

    abstract fun onMove(
        initialX: Float,
        initialY: Float,
        endX: Float,
        endY: Float,
        stepDistX: Float,
        stepDistY: Float
    )

    abstract fun onUp(initialX: Float, initialY: Float, endX: Float, endY: Float, isTap: Boolean)
}
