/*
 * Derives avatar data from a user's name: a palette color picked from the name's hash or at
 * random, plus short text forms such as a two-letter acronym, a first name with last initial, or
 * the first name alone. Both color methods read the same themed integer array, resolved from an
 * attribute with a fallback array.
 */
package io.melsator.common.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import kotlin.random.Random

object UserUtil {
    /**
     * Generate color by given user name
     */
    @ColorInt
    fun getColorFromName(context: Context, name: String): Int {
        val resId = context.resoleAttributeResId(
            R.attr.slrAvatarColors,
            R.array.slr_avatar_colors
        )
        val colors = context.resources.getIntArray(resId)
        // The same name always yields the same index, so a user keeps one color across calls.
        return colors[Math.abs(name.hashCode() * 3557) % colors.size]
    }

    /**
     * Generate random color
     */
    @ColorInt
    fun getRandomAvatarColor(context: Context): Int {
        val resId = context.resoleAttributeResId(
            R.attr.slrAvatarColors,
            R.array.slr_avatar_colors
        )
        val colors = context.resources.getIntArray(resId)
        // An empty palette falls back to a fixed blue color resource.
        return colors.randomOrNull(Random) ?: ContextCompat.getColor(context, R.color.slr_blue500_alpha_50)
    }

    fun getAcronymFromName(name: String?): String? {
        if (name == null) return null
        var value = name.trim()
        val spaceIndex = value.indexOf(' ')
        value = if (spaceIndex != -1 && value.length >= 3) {
            // Example: "ann lee" gives "AL", and "bob" gives "BO".
            value[0].toString() + value.substring(spaceIndex + 1, spaceIndex + 2)
        } else if (value.length >= 2) {
            value.substring(0, 2)
        } else value
        return value.uppercase()
    }

    fun getInitialsFromName(name: String?, includeDot: Boolean = true): String? {
        if (name == null) return null
        var value = name.trim()
        val spaceIndex = value.indexOf(' ')
        if (spaceIndex != -1 && spaceIndex < value.length - 2) {
            // Only the first word is kept, so "ann lee" becomes "ann L.", while "ann l" is
            // returned unchanged.
            value = (value.substring(0, spaceIndex + 1)
                    + value.substring(spaceIndex + 1, spaceIndex + 2).uppercase()
                    + if (includeDot) "." else "")
        }
        return value
    }

    /**
     * Parse first name from full name
     */
    fun getFirstName(name: String?): String? {
        if (name == null) return null
        var value = name.trim()
        val spaceIndex = value.indexOf(' ')
        // Example: "ann lee" gives "ann", and a single word is returned whole.
        if (spaceIndex != -1 && spaceIndex < value.length - 1) {
            value = value.substring(0, spaceIndex)
        }
        return value
    }
}
