/*
 * Draws a shadow that fades from 70% black to transparent along one side edge of the view, the
 * left edge when isStartSide is true and the right edge otherwise, and animates it between a
 * bottom-corner glow, a full-height strip and a fill of the whole view. runExpandAnimation moves
 * the boundary rectFTop between height and 0; onDraw paints a radial gradient above that boundary
 * and a linear strip below it. runFullAnimation grows the radius or the strip width past the far
 * edge and then switches to a flat fill. Both animations go through runAnimation, which shares one
 * ValueAnimator, so starting one cancels the other. Each animation records its STATE only when it
 * reaches its target, and the guard checks use that STATE to skip repeated requests.
 */
package io.melsator.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import io.melsator.common.extensions.clearAndCancel
import io.melsator.sdk.R

internal class GradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Width of the side strip in CORNER and EXPAND drawing; the resting radius and linear width
     * are this divided by 1.5, so a 240px strip gives 160px.
     */
    private val DEFAULT_WIDTH = resources.getDimension(R.dimen.slr_chat_container_width)

    /**
     * STATE is the settled result of the last finished animation and drives the guard checks; DRAW
     * is set when an animation starts and picks the branch in onDraw.
     */
    enum class STATE { CORNER, EXPAND, FULL }
    enum class DRAW { CORNER, EXPAND, FULL_CORNER, FULL_EXPAND }

    // gradient start and stop colors
    private val paint = Paint()
    private val startColor = Color.parseColor("#B3000000") // 70% of opacity
    private val endColor = Color.parseColor("#00000000")   // 0% of opacity
    private var valueAnimator: ValueAnimator? = null
    private var rectFTop = 0f  // gradient is starting from 0 to rectFTop
    private var isStartSide = true // gradient is Start or End
    private var drawState = DRAW.CORNER // What part of corner need to draw
    /**
     * Y of the radial centre in CORNER/EXPAND drawing; it moves together with rectFTop so the
     * radial part always meets the linear part at the boundary.
     */
    private var radialCenterY = 0f
    private var radius = DEFAULT_WIDTH / 1.5f // max radius
    private var state = STATE.CORNER // full state after animations
    private var linearGradientWidth = DEFAULT_WIDTH / 1.5f
    /**
     * True only after a fill animation finishes; onDraw then paints a uniform startColor.
     */
    private var gradientFullFilled = false


    /**
     * Default duration in ms, used by runFullAnimation and as the default for runExpandAnimation.
     */
    public var animationDuration = 300L

    init {
        paint.color = startColor
    }

    private fun runAnimation(
        animationDuration: Long,
        valueFrom: Float,
        valueTo: Float,
        block: (Float) -> Unit,
    ) {
        // Cancelling first stops an older animator from writing the shared fields while the new
        // one runs.
        valueAnimator?.apply { clearAndCancel() }
        valueAnimator = ValueAnimator.ofFloat(valueFrom, valueTo).apply {
            addUpdateListener {
                block(animatedValue as Float)
                // The block has just changed the drawing fields, so a redraw is requested for the
                // next frame.
                postInvalidateOnAnimation()
            }
            duration = animationDuration
            interpolator = AccelerateInterpolator()
        }.also { it.start() }
    }

    /**
     * y0 and y1 default to 0, which makes the gradient horizontal, from the chosen side edge to
     * x1; CLAMP keeps endColor beyond x1.
     */
    private fun getLinearGradient(
        y0: Float = 0f,
        x1: Float = linearGradientWidth,
        y1: Float = 0f,
        endColor: Int = this.endColor,
    ): LinearGradient {
        val x0 = if (isStartSide) 0f else width.toFloat()

        return LinearGradient(
            x0, y0,
            x1, y1,
            startColor, endColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Centred on the chosen side edge; the default centerY puts it at the bottom corner.
     */
    private fun getRadialGradient(centerY: Float = height.toFloat()): RadialGradient {
        val x0 = if (isStartSide) 0f else width.toFloat()
        return RadialGradient(
            x0, centerY,
            radius, startColor,
            endColor, Shader.TileMode.CLAMP
        )
    }

    // method to reverse gradient for start and end gradient
    fun setSide(isStartSide: Boolean) {
        this.isStartSide = isStartSide
    }

    /**
     * value true fills the view and false shrinks it back; fromCorner chooses whether the radius
     * or the strip width grows.
     */
    fun runFullAnimation(value: Boolean, fromCorner: Boolean) {
        // checking previous state
        if (!(value && state == STATE.FULL) && !(!value && state in arrayOf(STATE.CORNER, STATE.EXPAND))) {
            //to draw full corner or expand animation
            gradientFullFilled = false
            drawState = if (fromCorner) DRAW.FULL_CORNER else DRAW.FULL_EXPAND

            //animation from
            var valueFrom: Float = when {
                // A fill always starts from the resting size, while shrinking starts from whatever
                // size is current.
                value -> (DEFAULT_WIDTH / 1.5f)
                drawState == DRAW.FULL_CORNER -> radius
                else -> linearGradientWidth
            }

            //animation to
            var valueTo: Float = when {
                // Going 1500 past the width lets the fading edge pass beyond the far side before
                // the flat fill replaces it.
                value && drawState == DRAW.FULL_CORNER -> width + 1500f
                value -> width + 1500f
                else -> DEFAULT_WIDTH / 1.5f
            }

            runAnimation(animationDuration, valueFrom, valueTo) {
                when (drawState) {
                    DRAW.FULL_CORNER -> radius = it
                    // On the end side x0 is width, so the strip end is measured back from it:
                    // width 1080 and value 300 give 780.
                    DRAW.FULL_EXPAND -> linearGradientWidth =
                        when {
                            isStartSide -> it
                            value -> width - it
                            else -> width - it
                        }
                    else -> {}
                }

                // State changes only on the update whose value equals valueTo; until then the
                // guard still sees the previous state.
                if (it == valueTo) {
                    if (value) {
                        state = STATE.FULL
                        gradientFullFilled = true
                        // Puts the boundary at the bottom, so a later expand starts from the
                        // corner position.
                        rectFTop = height.toFloat()
                    } else {
                        state =
                            if (drawState == DRAW.FULL_CORNER) STATE.CORNER else STATE.EXPAND
                    }

                }
            }
        }

    }

    fun runExpandAnimation(value: Boolean, duration: Long = animationDuration) {
        //Check previous state
        if (!(value && state == STATE.EXPAND) && !(!value && state == STATE.CORNER)) {
            // Restores the resting sizes, which undoes any growth left by runFullAnimation.
            radius = DEFAULT_WIDTH / 1.5f
            drawState = if (value) DRAW.EXPAND else DRAW.CORNER
            linearGradientWidth = DEFAULT_WIDTH / 1.5f

            //animation from and to
            val valueFrom = if (value) rectFTop else 0f
            val valueTo = if (value) 0f else height.toFloat()
            runAnimation(duration, valueFrom, valueTo) {
                rectFTop = it
                radialCenterY = it
                if (it == valueTo) {
                    state = if (value) STATE.EXPAND else STATE.CORNER
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops updates and redraws after the view leaves the window.
        valueAnimator?.clearAndCancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size puts the boundary and the radial centre at the new bottom, which is the
        // corner position.
        radialCenterY = height.toFloat()
        rectFTop = height.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clears the shader left from the previous frame.
        paint.reset()

        when (drawState) {
            DRAW.FULL_CORNER, DRAW.FULL_EXPAND -> {
                // Using startColor at both ends gives a solid 70% fill.
                if (gradientFullFilled) {
                    paint.shader = getLinearGradient(
                        x1 = linearGradientWidth,
                        endColor = startColor
                    )
                } else {
                    when (drawState) {
                        DRAW.FULL_CORNER -> paint.shader = getRadialGradient()
                        DRAW.FULL_EXPAND -> {
                            paint.shader = getLinearGradient(
                                x1 = linearGradientWidth
                            )
                        }
                        else -> {}
                    }
                }
                // Both full states cover the whole view; only the shader differs.
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }

            DRAW.EXPAND, DRAW.CORNER -> {
                // Draw expanded rect
                //Draw corner gradient
                paint.shader = getRadialGradient(radialCenterY)
                // Upper part: a DEFAULT_WIDTH strip on the chosen side, from the top down to the
                // boundary, where the radial gradient is centred.
                canvas.drawRect(
                    if (isStartSide) 0f else (width - DEFAULT_WIDTH),
                    0f,
                    if (isStartSide) DEFAULT_WIDTH else width.toFloat(),
                    rectFTop,
                    paint
                )

                //Draw expand gradient
                val x1 = if (isStartSide) (DEFAULT_WIDTH / 1.5f) else (width - DEFAULT_WIDTH / 1.5f)
                paint.shader = getLinearGradient(0f, x1, 0f, endColor)

                // Lower part, from the boundary to the bottom; when rectFTop is 0 it fills the
                // full height.
                canvas.drawRect(
                    if (isStartSide) 0f else (width - DEFAULT_WIDTH),
                    rectFTop,
                    if (isStartSide) DEFAULT_WIDTH else width.toFloat(),
                    height.toFloat(),
                    paint
                )
            }
        }
    }
}
