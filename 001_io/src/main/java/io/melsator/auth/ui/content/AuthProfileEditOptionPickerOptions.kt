/*
 * Builds a new list of three photo options on every call: camera, gallery, and delete. Only the
 * delete entry is given a color, the red resource.
 */
package io.melsator.auth.ui.content

import io.melsator.auth.ui.content.view.OptionPickerItem
import io.melsator.sdk.R

internal object AuthProfileEditOptionPickerOptions : () -> List<OptionPickerItem> {

    override fun invoke(): List<OptionPickerItem> {
        return listOf(
            OptionPickerItem(R.string.slr_common_photo_pick_camera),
            OptionPickerItem(R.string.slr_common_photo_pick_gallery),
            OptionPickerItem(R.string.slr_common_photo_pick_delete, R.color.slr_red),
        )
    }
}
