/*
 * A view event carrying a snackbar's string and drawable resource ids, exposed as textId and
 * resId.
 */
package io.melsator.common.mvi

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Asks the view to show a snackbar with a text and a leading icon, both as resource ids.
 */
class ShowSnack(
    @StringRes text: Int,
    @DrawableRes icon: Int,
) : SLRViewEvent {
    @StringRes
    val textId: Int = text

    @DrawableRes
    val resId: Int = icon
}
