/*
 * Waits a fixed 500 ms, then asks the adapter's listener for a reaction pop-up anchored at the
 * holder's root; a null message sends nothing.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.delay

internal suspend fun showPopUpAfterDelay(
    currentMessage: ChatMessage?,
    adapter: ChatMessagesAdapter,
    holder: ChatMessagesAdapter.MessageReceiverViewHolder,
) {
    delay(500)
    currentMessage?.let {
        adapter.listener.onMessageReaction(
            holder.binding.root,
            it
        )
    }
}
