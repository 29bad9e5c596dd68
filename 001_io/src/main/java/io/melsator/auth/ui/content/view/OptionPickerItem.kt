/*
 * One picker row: a label string resource and a text color resource, white unless given.
 */
package io.melsator.auth.ui.content.view

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import io.melsator.sdk.R
import java.io.Serializable

internal data class OptionPickerItem(
    @StringRes val text: Int,
    @ColorRes val color: Int = R.color.slr_white
) : Serializable
