/*
 * Builds rounded-rectangle backgrounds and resolves text colors for odds views from an optional
 * color string, falling back to SDK color resources when the string is null or fails to parse. The
 * border and selected shapes share the same border color and stroke and differ only in fill.
 * WagerView swaps between the two when its selection changes.
 */
package io.melsator.sdk.odds.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import io.melsator.sdk.games.question.view.applyAlpha
import io.melsator.sdk.games.question.view.createFilledRoundRect6
import io.melsator.sdk.games.question.view.createRoundRect

object OddsViewExtensions {

    fun createBorder(context: Context, radius: Int = 4f.dp, primaryColor: String? = null): GradientDrawable {
        return createRoundRect(
            borderColor = getBorderColor(context, primaryColor),
            fillColor = ContextCompat.getColor(context, R.color.slr_bg_primary_50),
            radius = radius.toFloat(), stroke = 1f.dp
        )
    }

    fun createSelected(context: Context, radius: Int = 4f.dp, primaryColor: String? = null): GradientDrawable {
        return createRoundRect(
            borderColor = getBorderColor(context, primaryColor),
            fillColor = getColor(context, primaryColor),
            radius = radius.toFloat(),
            stroke = 1f.dp
        )
    }

    /**
     * A parsable custom color is passed through applyAlpha with 153; a null or unparsable string
     * gives the slr_blue60 resource instead.
     */
    private fun getBorderColor(context: Context, primaryColor: String?): Int {
        val customColor = primaryColor.parseColor()
        if (null != customColor) {
            return applyAlpha(customColor, 153)
        }
        return ContextCompat.getColor(context, R.color.slr_blue60)
    }

    /**
     * Color.parseColor throws on malformed input, so runCatching turns both a null receiver and a
     * bad string into null, and callers need only an elvis fallback.
     */
    private fun String?.parseColor(): Int? {
        return runCatching {
            this?.let(Color::parseColor)
        }.getOrNull()
    }

    fun createTabButtonBackground(context: Context, primaryColor: String?): GradientDrawable {
        return createFilledRoundRect6(getColor(context, primaryColor))
    }

    /**
     * Example: "#FF0000" returns the parsed red, while "#ZZ" or null falls back to
     * slr_primaryBlue2.
     */
    fun getColor(context: Context, primaryColor: String?): Int {
        return primaryColor.parseColor() ?: ContextCompat.getColor(context, R.color.slr_primaryBlue2)
    }
}
