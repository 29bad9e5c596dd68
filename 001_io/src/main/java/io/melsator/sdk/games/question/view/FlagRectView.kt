/*
 * Draws a two-row chequer of white squares whose side is half the view's height, repeated column
 * by column across the whole width.
 */
package io.melsator.sdk.games.question.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The chequered finish flag that sweeps across a prediction result: a band of squares two rows
 * high, in white and transparent.
 */
class FlagRectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height / 2f
        // With a zero height the step below would be zero and the loop would never advance, so
        // nothing is drawn until the view has a height.
        if (cell <= 0f) return
        var column = 0
        var x = 0f
        while (x < width) {
            for (row in 0..1) {
                // A square is painted when column plus row is even: the top row fills even columns
                // and the bottom row odd ones. Example: height 40 gives 20 px squares, and width
                // 100 gives five columns at x 0, 20, 40, 60 and 80.
                if ((column + row) % 2 == 0) {
                    canvas.drawRect(x, row * cell, x + cell, (row + 1) * cell, paint)
                }
            }
            x += cell
            column++
        }
    }
}
