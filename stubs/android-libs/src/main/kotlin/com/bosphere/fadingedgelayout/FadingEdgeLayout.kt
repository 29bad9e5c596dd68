// Stand-in for com.bosphere.fadingedgelayout.FadingEdgeLayout (not served by any registry): a FrameLayout
// whose chosen edges fade its children out over the chosen lengths.
package com.bosphere.fadingedgelayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The attrs go only to FrameLayout, so the library's layout attributes for edges and sizes are
 * ignored here. Sizes start at 0, so an edge fades only after setFadeSizes gives it a length.
 */
class FadingEdgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // top, left, bottom, right
    private val edges = BooleanArray(4)
    private val sizes = IntArray(4)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    fun setFadeEdges(fadeTop: Boolean, fadeLeft: Boolean, fadeBottom: Boolean, fadeRight: Boolean) {
        edges[0] = fadeTop; edges[1] = fadeLeft; edges[2] = fadeBottom; edges[3] = fadeRight
        invalidate()
    }

    fun setFadeSizes(top: Int, left: Int, bottom: Int, right: Int) {
        sizes[0] = top; sizes[1] = left; sizes[2] = bottom; sizes[3] = right
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if ((0..3).none { edges[it] && sizes[it] > 0 } || w <= 0f || h <= 0f) {
            super.dispatchDraw(canvas)
            return
        }
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        super.dispatchDraw(canvas)
        for (i in 0..3) {
            if (!edges[i] || sizes[i] <= 0) continue
            val s = sizes[i].toFloat()
            // Opaque at the edge (children removed), clear inwards (children kept).
            when (i) {
                0 -> fade(canvas, 0f, 0f, 0f, s, 0f, 0f, w, s)
                1 -> fade(canvas, 0f, 0f, s, 0f, 0f, 0f, s, h)
                2 -> fade(canvas, 0f, h, 0f, h - s, 0f, h - s, w, h)
                else -> fade(canvas, w, 0f, w - s, 0f, w - s, 0f, w, h)
            }
        }
        canvas.restoreToCount(layer)
    }

    private fun fade(
        canvas: Canvas, x0: Float, y0: Float, x1: Float, y1: Float,
        left: Float, top: Float, right: Float, bottom: Float,
    ) {
        paint.shader = LinearGradient(x0, y0, x1, y1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        canvas.drawRect(left, top, right, bottom, paint)
    }
}
