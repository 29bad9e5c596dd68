/*
 * Describes a custom overlay button by Android resource ids and a class name, with chainable
 * setters for its position and bottom-menu flag.
 */
package io.melsator.sdk

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable

@Serializable
data class SLRCustomOverlay(
    @IdRes val actionId: Int,
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
    val fullClassName: String
) {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it; it stays -1 until
     * position() is called.
     */
    var buttonPosition: Int = -1
    var onBottomMenu: Boolean = true

    fun position(position: Int): SLRCustomOverlay {
        buttonPosition = position
        return this
    }

    fun showOnBottomMenu(show: Boolean): SLRCustomOverlay {
        onBottomMenu = show
        return this
    }

}
