/*
 * Forwards a touch gesture to one view only when its down event lands at or below marginTop, and
 * shifts each forwarded event's y up by marginTop before dispatching it. The down decision is
 * stored and reused for every later event of that gesture until a cancel clears it.
 */
package io.melsator.sdk.odds.views

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

/**
 * The Rect handed to the platform class is empty; the overridden onTouchEvent never consults it
 * and uses only marginTop.
 */
internal class TouchDelegate(private val marginTop: Int, delegateView: View) :
    android.view.TouchDelegate(Rect(), delegateView) {

    private var mDelegateView: View
    private var mDelegateTargeted: Boolean = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var sendToDelegate = false
        var hit = false
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

                // determine if the down event is targeted to the delegate view
                sendToDelegate = y >= marginTop
                // Stored so that later moves in the same gesture still reach the delegate even if
                // they drift above marginTop.
                mDelegateTargeted = sendToDelegate
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                sendToDelegate = mDelegateTargeted
            }

            MotionEvent.ACTION_CANCEL -> {
                sendToDelegate = mDelegateTargeted
                // Cleared so the next gesture starts untargeted until its own down event decides.
                mDelegateTargeted = false
            }
        }
        if (sendToDelegate) {
            // Example: with marginTop 20, a touch at y 50 reaches the delegate at y 30.
            event.setLocation(x.toFloat(), (y - marginTop).toFloat())
            hit = mDelegateView.dispatchTouchEvent(event)
        }
        return hit
    }

    init {
        mDelegateView = delegateView
    }
}
