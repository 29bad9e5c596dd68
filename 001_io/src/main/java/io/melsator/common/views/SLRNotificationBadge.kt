/*
 * An image view that draws an unread badge from BadgeDrawable builders chosen by the count.
 * Setting count redraws at once: a positive value draws the number, while null, zero or a negative
 * value draws a dot. Colors come from styled attributes, with red and white as defaults. The
 * builders are lazy and take the colors when first used, which happens after init has read the
 * attributes. show sets the count and makes the view visible; hide only makes it gone and leaves
 * the drawable in place.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import cn.nekocode.badge.BadgeDrawable
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R

class SLRNotificationBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val textSize: Float by lazy { resources.getDimension(R.dimen.slr_notification_badge_text) }
    private val padding: Float by lazy { resources.getDimension(R.dimen.slr_notification_badge_text_padding) }

    private var badgeColor: Int = ContextCompat.getColor(context, R.color.slr_red500)
    private var textColor: Int = ContextCompat.getColor(context, R.color.slr_white)

    private val countCircleBuilder: BadgeDrawable.Builder by lazy {
        BadgeDrawable.Builder()
            .type(1)
            .padding(
                padding, padding, padding, padding,
                padding
            )
            .textSize(textSize)
            .badgeColor(badgeColor)
            .textColor(textColor)
    }

    private val countRectangleBuilder: BadgeDrawable.Builder by lazy {
        BadgeDrawable.Builder()
            .type(2)
            .cornerRadius((padding * 2f + textSize) / 2f)
            .padding(padding, padding, padding, padding, padding)
            .textSize(textSize)
            .badgeColor(badgeColor)
            .textColor(textColor)
    }

    private val dotBuilder: BadgeDrawable.Builder by lazy {
        BadgeDrawable.Builder()
            .type(1)
            .padding(
                padding, padding, padding, padding,
                padding
            )
            .textSize(0f)
            .badgeColor(badgeColor)
            .textColor(textColor)
    }

    /**
     * A value of null falls into the same dot branch as zero and negatives.
     */
    var count: Int? = null
        set(value) {
            field = value
            when {
                value == null -> {
                    this.renderDot()
                }
                value > 0 -> {
                    this.renderCount(value)
                }
                else -> {
                    this.renderDot()
                }
            }
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SLRNotificationBadge,
            0, 0
        ).apply {
            badgeColor = getColor(
                R.styleable.SLRNotificationBadge_slrBackgroundColor,
                badgeColor
            )
            textColor = getColor(R.styleable.SLRNotificationBadge_slrTextColor, textColor)

            // Recycling must come after both colors are read, since the typed array is not usable
            // afterwards.
            recycle()
        }
    }

    private fun renderCount(count: Int) {
        // Counts below 10 go to countCircleBuilder as a number; 10 and up go to
        // countRectangleBuilder as text. For example, 12 is drawn from the text "12".
        if (count < 10) {
            setImageDrawable(
                countCircleBuilder
                    .number(count)
                    .build()
            )
        } else {
            setImageDrawable(
                countRectangleBuilder
                    .text1(count.toString())
                    .build()
            )
        }
    }

    private fun renderDot() {
        setImageDrawable(dotBuilder.build())
    }

    /**
     * Calling show() with no argument leaves count null and so draws a dot.
     */
    fun show(count: Int? = null) {
        this.count = count
        visible()
    }

    fun hide() = gone()

}
