/*
 * Reacts to new chat rows by revealing the list once items arrive, hiding the fragment's extra
 * views and updating the jump-to-newest button. It then reports the adapter's loaded items as read
 * and scrolls to the new message.
 */
package io.melsator.sdk.messaging.chat

import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog

internal class ChatItemInsertObserver(
    private val fragment: BaseChatFragment,
    private val chatLayoutManager: ChatLayoutManager,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        SLRLog.d("BaseChatFragment", "onItemRangeInserted positionStart $positionStart itemCount $itemCount")
        if (itemCount > 0) {
            fragment.slChatRV.visible()
        }
        fragment.hideViews()
        // With reverse layout, position 0 is the bottom row; any other position, including -1 when
        // no row is fully visible, shows the button.
        fragment.slChatScrollToNewMessagesIB.visibleIf(chatLayoutManager.findFirstCompletelyVisibleItemPosition() != 0)
        // An empty snapshot skips the read report.
        if (fragment.chatMessagesAdapter.snapshot().items.isNotEmpty()) {
            fragment.baseViewModel.messageRead(fragment.chatMessagesAdapter.snapshot().items)
        }
        fragment.scrollToNewMessage()
    }
}
