/*
 * Row models for the invite list: an editable share row with a name and a hint, a category header,
 * or a contact entry.
 */
package io.melsator.sdk.calls.invite

import androidx.annotation.StringRes

import io.melsator.sdk.whoswatching.TinodeContactUI

internal sealed class Item {
    data class Share(
        val name: String?,
        val hint: String?,
        val isEditable: Boolean
    ) : Item()

    /**
     * Header row that holds only a string resource id, so its text is resolved wherever the row is
     * displayed.
     */
    data class Category(
        @StringRes val titleRes: Int
    ) : Item()

    data class Contact(
        val data: TinodeContactUI
    ) : Item()
}
