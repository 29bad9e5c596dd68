/*
 * Turns actions on chat message rows into fragment and view-model calls. Failed-message alerts
 * open a resend-or-remove dialog, replies set the reply view, reactions open an emoji pop-up wired
 * to the shared ChatEmojiPopUpListener, and previous-message notices restyle a row after a short
 * wait.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import io.melsator.common.views.keyboard.EmojiPopUp
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ChatMessageActionHandler(
    private val fragment: BaseChatFragment,
    private val popUpListener: ChatEmojiPopUpListener,
) : ChatMessagesAdapter.ChatMessageActionListener {

    override fun onAlert(message: ChatMessage) {
        // Both dialog choices call triggerInteraction before resending or removing the message.
        ResendMessageDialog(
            resendClickHandler = {
                fragment.baseViewModel.triggerInteraction()
                fragment.baseViewModel.resendMessage(message)
            },
            removeClickHandler = {
                fragment.baseViewModel.triggerInteraction()
                fragment.baseViewModel.removeMessage(message)
            }
        ).show(fragment.requireActivity().supportFragmentManager, null)
    }

    override fun onReply(message: ChatMessage) {
        fragment.setReplyToMessageView(message)
    }

    override fun onMessageReaction(anchorView: View, message: ChatMessage) {
        // The current pop-up is hidden before fragment.emojiPopUp is overwritten with the new one,
        // which is shown next to the tapped view.
        fragment.hideEmojiPopUp()
        fragment.emojiPopUp = EmojiPopUp(
            message = message,
            listener = popUpListener,
            context = fragment.root.context
        ).apply {
            showPopUp(anchorView)
        }
    }

    override fun onPreviousMessage(position: Int) {
        fragment.uiScope.launch {
            // After a 50 ms pause the holder at that layout position is looked up; if no row is
            // laid out there or it is not a MessageViewHolder, nothing is changed.
            delay(50)
            val holder =
                fragment.slChatRV.findViewHolderForLayoutPosition(position)
            (holder as? ChatMessagesAdapter.MessageViewHolder)?.setPreviousMessageSameSender()
            SLRLog.d("BaseChatFragment", "onPreviousMessage position $position holder $holder")
        }
    }
}
