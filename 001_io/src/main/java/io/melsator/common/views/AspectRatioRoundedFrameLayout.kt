/*
 * A frame layout that sets its own height from its width and aspectRatio, and clips its children
 * to a rounded rectangle. onMeasure works out the height. onSizeChanged rebuilds the clip path
 * from cornerRadius whenever the bounds change. dispatchDraw applies that path around the
 * children's drawing.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View.MeasureSpec.EXACTLY
import android.widget.FrameLayout

open class AspectRatioRoundedFrameLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context!!, attrs, defStyle) {

    /**
     * Content width divided by this gives content height. Zero or a negative value makes the
     * height come from the height spec instead.
     */
    var aspectRatio: Double = 1.0
        set(value) {
            field = value
            // The height follows the ratio, so a new ratio asks for a new measure.
            requestLayout()
        }

    var cornerRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val path = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        path.reset()
        // The eight values are x/y radius pairs for the four corners, so every corner gets the
        // same circular radius.
        path.addRoundRect(
            rect,
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            ),
            Path.Direction.CW
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring to this count keeps the clip from affecting anything drawn after
        // the children.
        val saveCount = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingBottom + paddingTop

        val width: Int

        // An exact width is used directly minus padding. Otherwise the default FrameLayout measure
        // decides the width first.
        if (MeasureSpec.getMode(widthMeasureSpec) == EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            width = measuredWidth - horizontalPadding
        }

        // Example: content width 300 at ratio 1.5 gives height 200. toInt truncates, so width 100
        // at ratio 1.3 gives 76, not 77.
        val height = if (aspectRatio > 0.0) {
            (width / aspectRatio).toInt()
        } else if (MeasureSpec.getMode(heightMeasureSpec) == EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec) - verticalPadding
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            measuredHeight - verticalPadding
        }

        // Padding is added back and both sizes are made EXACTLY, so the children are measured
        // against the final box.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width + horizontalPadding, EXACTLY),
            MeasureSpec.makeMeasureSpec(height + verticalPadding, EXACTLY)
        )
    }
}
