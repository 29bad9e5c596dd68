/*
 * Draws an avatar with the name's acronym in white, centred over a background. The background is
 * either a circle in the background colour or, when a background shape is given, that shape tinted
 * to the colour with an online/offline indicator dot near its top-right. setColors sets up all
 * paints once in init. draw reads the current bounds each time, so the text size and circle follow
 * any resize.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.Px
import io.melsator.common.extensions.dp
import io.melsator.common.utils.UserUtil
import kotlin.math.min

internal class SLRAcronymDrawable(
        name: String,
        context: Context,
        private val indicatorTop: Float = 30f,
        private val indicatorRadius: Float = 5f,
        private val sizeFactor: Float = 3f,
        private val online: Boolean = false,
        private val onlineBackgroundShape: Drawable? = null,
        private val onlineIndicatorColor: Int? = null,
        private val offlineIndicatorColor: Int? = null,
        private val indicatorStrokeColor: Int? = null,
        @Px private val indicatorStrokeWidth: Float? = null,
        backgroundColor: Int? = null) : Drawable() {

    private val acronym: String? = UserUtil.getAcronymFromName(name)
    private val paintBackground = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintText = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintOnlineIndicator = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintOfflineIndicator = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintIndicatorStroke = Paint(Paint.ANTI_ALIAS_FLAG)

    private val boundsRect = RectF()

    init {
        // With no explicit colour, UserUtil derives one from the name.
        setColors(backgroundColor ?: UserUtil.getColorFromName(context, name))
    }

    private fun setColors(backgroundColor: Int, textColor: Int = Color.WHITE) {
        paintBackground.color = backgroundColor
        // SRC_ATOP tints only the shape's opaque pixels, so its outline and transparency are kept.
        onlineBackgroundShape?.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        onlineIndicatorColor?.let { paintOnlineIndicator.color = it }
        offlineIndicatorColor?.let { paintOfflineIndicator.color = it }
        indicatorStrokeColor?.let { paintIndicatorStroke.color = it }
        // Without a width, the stroke paint keeps the default fill style, so the outer indicator
        // circle is drawn as a solid disc.
        indicatorStrokeWidth?.let {
            paintIndicatorStroke.style = Paint.Style.STROKE
            paintIndicatorStroke.strokeWidth = it
        }
        paintText.color = textColor
        paintText.textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        boundsRect.set(bounds)
        // For example, bounds 120 px high with the default sizeFactor 3 give 40 px text.
        paintText.textSize = bounds.height() / sizeFactor

        onlineBackgroundShape?.run {
            // The shape is placed at the origin with the bounds' size, not at the bounds' left/top
            // offset.
            setBounds(0, 0, boundsRect.width().toInt(), boundsRect.height().toInt())
            draw(canvas)
            // The outer ring is drawn first, at the indicator radius in from the right edge, and
            // its y is indicatorTop unscaled. The inner dot drawn next overlaps it.
            canvas.drawCircle(this.bounds.width().toFloat() - indicatorRadius.dp, indicatorTop, indicatorRadius.dp.toFloat(), paintIndicatorStroke)
            // The inner dot has a radius one dp unit smaller and sits half a pixel higher. With
            // the default radius 5, it is 4 inside 5, leaving a thin rim in the stroke colour.
            canvas.drawCircle(
                    this.bounds.width().toFloat() - indicatorRadius.dp,
                    indicatorTop - 0.5f,
                    (indicatorRadius - 1).dp.toFloat(),
                    if (online) paintOnlineIndicator else paintOfflineIndicator
            )
        } ?: run {
            // The diameter is the shorter side, so 100x80 bounds give a centred circle of radius
            // 40.
            val radius = min(boundsRect.width(), boundsRect.height()) / 2
            canvas.drawCircle(boundsRect.centerX(), boundsRect.centerY(), radius, paintBackground)
        }

        // baseline that centers the text vertically in the bounds
        val yPos = boundsRect.centerY() - paintText.ascent() / 2 - paintText.descent() / 2
        // With a null or empty acronym, only the background is drawn.
        acronym?.let {
            if (it.isNotEmpty()) {
                canvas.drawText(it, boundsRect.centerX(), yPos, paintText)
            }
        }
    }

    /**
     * Only the text and background circle take the alpha; the shape and indicator paints keep
     * theirs.
     */
    override fun setAlpha(alpha: Int) {
        paintText.alpha = alpha
        paintBackground.alpha = alpha
    }

    /**
     * Colour filters are ignored.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    /**
     * Coverage varies with the shape and the round background, so the opacity is reported as
     * UNKNOWN.
     */
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
