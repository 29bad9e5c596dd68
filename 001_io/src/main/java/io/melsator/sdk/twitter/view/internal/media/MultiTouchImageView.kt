/*
 * Zoom and pan accumulate in one Matrix that is set as the view's animation matrix. The scale
 * field mirrors the matrix's total zoom, and it decides whether dragging pans and whether the
 * parent may intercept touches.
 */
package io.melsator.sdk.twitter.view.internal.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A full-screen tweet photo that can be pinched to zoom, dragged while zoomed, and reset with a
 * double tap.
 */
class MultiTouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoomMatrix = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: at scale 3, a pinch factor of 1.5 would give 4.5, which is clamped to 4, so
            // the applied factor is 4/3 and the zoom never passes 4x.
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            // Scaling about the pinch focus keeps the point under the fingers in place.
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE) return false
            // Scroll distances are the previous position minus the current one, so they are
            // negated to move the image with the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            reset()
            return true
        }
    })

    private fun applyZoom() {
        animationMatrix = zoomMatrix
        invalidate()
    }

    fun reset() {
        scale = MIN_SCALE
        zoomMatrix.reset()
        applyZoom()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector runs first, so a pinch updates scale before the drag check on the
        // same event reads it.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed the parent (a pager) must not take the drag.
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE)
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
    }
}
