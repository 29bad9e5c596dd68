/*
 * Rows of a calls list: category headers from a string resource, active chats with owner,
 * participants and a full flag, and recent chats with optional date and stream name.
 */
package io.melsator.sdk.calls.recent

import androidx.annotation.StringRes
import io.melsator.sdk.whoswatching.TinodeContactUI
import java.util.Date

sealed class Item {
    data class Category(@StringRes val titleRes: Int) : Item()

    data class Active(
        val chatId: String,
        val name: String?,
        val streamTitle: String?,
        val owner: TinodeContactUI?,
        val participants: List<TinodeContactUI>,
        val isFull: Boolean,
    ) : Item()

    data class Recent(
        val chatId: String,
        val name: String?,
        val date: Date?,
        val watchPartyStreamName: String?,
    ) : Item()
}
