/*
 * Watches a chat adapter: insertions jump the reverse layout back to position 0, and removals
 * schedule a delayed refresh of the row next to the removed range in the fragment's failed-message
 * adapter.
 */
package io.melsator.sdk.messaging.chat

import androidx.recyclerview.widget.RecyclerView

internal class ChatAdapterObserver(
    private val chatLayoutManager: ChatLayoutManager,
    private val fragment: BaseChatFragment
) : RecyclerView.AdapterDataObserver() {

    // Keep the list at the newest message when items are inserted
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        chatLayoutManager.scrollToPosition(0)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        // Position 0 has no earlier row; for a removal starting at 3, row 2 is refreshed 300 ms
        // later.
        if (positionStart != 0) {
            fragment.slChatRV.postDelayed({
                fragment.failedMessageAdapter.notifyItemChanged(positionStart - 1)
            }, 300)
        }
    }
}
