/*
 * Draws a white dashed vertical line at the view's left edge that scrolls upward while started.
 * start() sets the flag and invalidates; each onDraw then draws the dashes, moves the offset one
 * pixel and schedules a redraw 2 ms later. The loop ends when stop() clears the flag, since onDraw
 * then neither draws nor reschedules.
 */
package io.melsator.sdk.messaging.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import io.melsator.sdk.R

class DashLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val dash: Float = 30f
    private val spread: Float = 20f
    private val paint: Paint = Paint()
    private var startY: Float = 0f
    private var playAnimation = false

    init {
        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor(context, R.color.slr_white)
        paint.strokeWidth = 10f
        paint.style = Paint.Style.STROKE
    }


    private fun drawDashedLine(canvas: Canvas) {
        val path = Path()
        // A 500-pixel height gives count 20, so the loop draws 23 dashes, 50 pixels apart, which
        // more than covers the view.
        val count = canvas.height / 25
        var y = canvas.height + dash - dash - startY
        for (i in 0..count + 2) {
            path.moveTo(0f, y)
            path.lineTo(0f, y - dash)
            y -= dash + spread
        }
        canvas.drawPath(path, paint)
        // Wrapping after one dash-plus-gap period of 50 lets the pattern repeat without a visible
        // jump.
        if (startY > dash + spread) startY = 0f
        startY++
        postInvalidateDelayed(2)
    }

    fun start() {
        playAnimation = true
        invalidate()
    }

    fun stop() {
        playAnimation = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (playAnimation) drawDashedLine(canvas)
    }
}
