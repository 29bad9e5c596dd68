/*
 * Tells DiffUtil how two lists of contacts and category headers line up. Contacts are the same
 * item when their chatUserId matches, and they are unchanged when online status, photo and name
 * all agree. Any two categories count as the same item and differ in content only by title.
 */
package io.melsator.sdk.whoswatching

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.tinodecontact.TinodeContact

class TinodeContactsDiffCallback(
    private val oldList: List<AnyListItem>,
    private val newList: List<AnyListItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old is TinodeContact && new is TinodeContact) {
            // A contact and a category never match each other.
            old.chatUserId == new.chatUserId
        } else old is Category && new is Category
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old is TinodeContact && new is TinodeContact) {
            old.online == new.online &&
                    old.photoData == new.photoData &&
                    old.chatName == new.chatName
        } else old is Category && new is Category
                && old.title == new.title
    }

}
