// Stand-in for cn.nekocode.badge.BadgeDrawable (nekocode's Badge library, not served by any registry): draws a
// number in a circle (type 1) or one text in a rounded rectangle (type 2) with the builder's colours, text
// size, paddings and corner radius.
package cn.nekocode.badge

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.ceil
import kotlin.math.max

class BadgeDrawable private constructor(private val config: Builder) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = config.textSize
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    private val text: String =
        if (config.type == TYPE_ONLY_ONE_TEXT) config.text1 else config.number.toString()

    private val textWidth: Float = if (config.textSize > 0f) paint.measureText(text) else 0f

    override fun getIntrinsicHeight(): Int =
        ceil(config.textSize + config.paddingTop + config.paddingBottom).toInt()

    override fun getIntrinsicWidth(): Int {
        val textBoxWidth = textWidth + config.paddingLeft + config.paddingRight
        return ceil(if (config.type == TYPE_ONLY_ONE_TEXT) textBoxWidth else max(textBoxWidth, intrinsicHeight.toFloat()))
            .toInt()
    }

    override fun draw(canvas: Canvas) {
        val box = RectF(bounds)
        paint.color = config.badgeColor
        if (config.type == TYPE_ONLY_ONE_TEXT) {
            canvas.drawRoundRect(box, config.cornerRadius, config.cornerRadius, paint)
        } else {
            val radius = box.height() / 2f
            canvas.drawRoundRect(box, radius, radius, paint)
        }
        if (config.textSize > 0f) {
            paint.color = config.textColor
            val baseline = box.centerY() - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(text, box.centerX(), baseline, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        internal var type = TYPE_NUMBER
        internal var badgeColor = 0
        internal var textColor = 0
        internal var textSize = 0f
        internal var cornerRadius = 0f
        internal var paddingLeft = 0f
        internal var paddingTop = 0f
        internal var paddingRight = 0f
        internal var paddingBottom = 0f
        /**
         * Stored but never read here. In the library it spaces the two texts of its two-text
         * types, which this drawable doesn't draw.
         */
        internal var paddingCenter = 0f
        internal var number = 0
        internal var text1 = ""

        fun type(type: Int) = apply { this.type = type }
        fun badgeColor(color: Int) = apply { badgeColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun textSize(size: Float) = apply { textSize = size }
        fun cornerRadius(radius: Float) = apply { cornerRadius = radius }
        fun number(number: Int) = apply { this.number = number }
        fun text1(text: String) = apply { text1 = text }

        fun padding(left: Float, top: Float, right: Float, bottom: Float, center: Float) = apply {
            paddingLeft = left
            paddingTop = top
            paddingRight = right
            paddingBottom = bottom
            paddingCenter = center
        }

        fun build(): BadgeDrawable = BadgeDrawable(copy())

        // The drawable keeps its own settings, so a builder reused with another number doesn't change it.
        private fun copy() = Builder().also {
            it.type = type; it.badgeColor = badgeColor; it.textColor = textColor; it.textSize = textSize
            it.cornerRadius = cornerRadius; it.paddingLeft = paddingLeft; it.paddingTop = paddingTop
            it.paddingRight = paddingRight; it.paddingBottom = paddingBottom; it.paddingCenter = paddingCenter
            it.number = number; it.text1 = text1
        }
    }

    /**
     * Only these two types are drawn here, and there is no text2. Any other value, such as the
     * library's two-text types, is drawn as a number.
     */
    private companion object {
        const val TYPE_NUMBER = 1
        const val TYPE_ONLY_ONE_TEXT = 2
    }
}
