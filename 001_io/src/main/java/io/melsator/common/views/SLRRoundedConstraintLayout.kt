/*
 * Clips a ConstraintLayout and its children to a rounded rectangle whose top and bottom corners
 * can be rounded separately, with an optional stroke and fill drawn behind the children. Corner
 * and rounding setters rebuild the shared path and rectf through updatePath, and onSizeChanged
 * does the same with the real size. dispatchDraw then clips to path, draws the stroke and fill
 * into rectf, and draws the children inside the clip. Styled attributes seed the settings at
 * construction, before the view has a size.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.sdk.R

@SuppressLint("ResourceType")
open class SLRRoundedConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val paintStroke = Paint().apply { style = Paint.Style.STROKE }
    /**
     * Null means no fill is drawn.
     */
    private var paintBackground: Paint? = null
    private val path = Path()
    /**
     * Rectangle that both the stroke and the fill are drawn into; updatePath may inset it inside
     * the clip bounds.
     */
    private var rectf = RectF()

    fun setBackgroundPaint(@ColorInt color: Int) {
        paintBackground = Paint().apply {
            style = Paint.Style.FILL
            setColor(color)
        }
    }

    var roundedTop: Boolean = true
        set(value) {
            field = value
            updatePath(width, height)
            invalidate()
        }

    var roundedBottom: Boolean = true
        set(value) {
            field = value
            updatePath(width, height)
            invalidate()
        }

    var cornerRadius: Float = 0f
        set(value) {
            // Like the rounded flags, this rebuilds the clip path so the new radius applies at once.
            field = value
            updatePath(width, height)
            invalidate()
        }

    @ColorRes
    var strokeColor: Int? = null
        set(value) {
            field = value
            value?.also {
                paintStroke.color = ContextCompat.getColor(context, value)
                if (strokeWidth != null) {
                    invalidate()
                }
            }
        }

    var strokeWidth: Float? = null
        set(value) {
            field = value
            value?.also {
                paintStroke.strokeWidth = value
                if (strokeColor != null) {
                    invalidate()
                }
            }
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SLRRoundedConstraintLayout, 0, 0)

        // These setters call updatePath while width and height are still 0; the usable path comes
        // later from onSizeChanged.
        cornerRadius = ta.getDimensionPixelSize(R.styleable.SLRRoundedConstraintLayout_slrRoundedCornerRadius, 0).toFloat()
        roundedTop = ta.getBoolean(R.styleable.SLRRoundedConstraintLayout_slrRoundedTop, true)
        roundedBottom = ta.getBoolean(R.styleable.SLRRoundedConstraintLayout_slrRoundedBottom, true)

        // Each read sits in its own runCatching, so a failing attribute leaves the others applied.
        runCatching {
            strokeColor = ta.getResourceId(R.styleable.SLRRoundedConstraintLayout_slrRoundedConstraintStrokeColor, -1)
        }

        runCatching {
            strokeWidth = ta.getDimension(R.styleable.SLRRoundedConstraintLayout_slrRoundedConstraintStrokeWidth, 0f)
        }

        runCatching {
            // A color resource reference takes precedence; otherwise a literal color value is read
            // from the same attribute.
            val resourceId = ta.getResourceId(R.styleable.SLRRoundedConstraintLayout_slrRoundedConstraintBackgroundColor, -1)
            if (resourceId != -1) {
                setBackgroundPaint(ContextCompat.getColor(context, resourceId))
            } else {
                val color = ta.getColor(R.styleable.SLRRoundedConstraintLayout_slrRoundedConstraintBackgroundColor, -1)
                if (color != -1) {
                    setBackgroundPaint(color)
                }
            }
        }

        ta.recycle()
    }

    private fun updatePath(width: Int, height: Int) {
        val strokeWidth = strokeWidth ?: 0f

        val sideCornerRadius = if (roundedTop) cornerRadius else 0f
        val bottomCornerRadius = if (roundedBottom) cornerRadius else 0f
        // Holds x/y radius pairs clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left. The first four values round the top and the last four round the bottom.
        val radii = floatArrayOf(
            sideCornerRadius, sideCornerRadius,
            sideCornerRadius, sideCornerRadius,
            bottomCornerRadius, bottomCornerRadius,
            bottomCornerRadius, bottomCornerRadius
        )

        // Left, top and right are pulled in by the stroke width, but the bottom stays at the full
        // height. For example, 300x100 with a 2 px stroke gives (2, 2, 298, 100) for the clip
        // path.
        rectf = RectF(strokeWidth, strokeWidth, width - strokeWidth, height.toFloat())
        path.let {
            it.reset()
            it.addRoundRect(rectf, radii, Path.Direction.CW)
            // Only the drawing rect is inset after the path is built, so with a stroke color set
            // the example becomes (4, 4, 296, 98) while the clip keeps the outer bounds.
            if (strokeColor != null && strokeWidth > 0) {
                rectf.inset(strokeWidth, strokeWidth)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring to this count keeps the clip from leaking into whatever the parent
        // draws next.
        val save = canvas.save()
        canvas.clipPath(path)
        if ((strokeWidth ?: 0f) > 0f) {
            canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paintStroke)
        }
        // The fill is drawn after the stroke over the same rect, and the children draw on top, all
        // clipped to path.
        paintBackground?.also {
            canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, it)
        }
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
