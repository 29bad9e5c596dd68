/*
 * Builds rectangle GradientDrawables with rounded corners, sized in dp: an outline only, a solid
 * fill, or a border with a fill.
 */
package io.melsator.sdk.games.question.view

import android.graphics.drawable.GradientDrawable
import io.melsator.common.extensions.dp

fun createRoundRect8(color: Int) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 8F.dp.toFloat()
    setStroke(2F.dp, color)
}

fun createFilledRoundRect6(color: Int) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 6F.dp.toFloat()
    setColor(color)
}

/**
 * Gives a 6 dp radius and a 1 dp border; the radius is passed as a float and the stroke as whole
 * pixels.
 */
fun createRoundRect6(borderColor: Int, fillColor: Int) = createRoundRect(borderColor, fillColor, 6F.dp.toFloat(), 1F.dp)

fun createRoundRect(borderColor: Int, fillColor: Int, radius: Float, stroke: Int) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = radius
    setStroke(stroke, borderColor)
    setColor(fillColor)
}
