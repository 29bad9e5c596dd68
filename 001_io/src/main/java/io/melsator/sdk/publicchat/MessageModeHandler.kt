/*
 * Keeps the back button and the composer in step with the current message mode. Entering a thread
 * shows the button and moves the composer into that thread. Returning to normal applies the
 * configured back-button setting and leaves the thread. Any other mode changes nothing.
 */
package io.melsator.sdk.publicchat

import android.view.View
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.melsator.common.extensions.visible
import kotlin.Lazy

internal class MessageModeHandler(
    private val backButton: View,
    private val fragment: PublicChatFragment,
    private val arg: PublicChatFragmentArgs,
    private val messageComposerViewModel: Lazy<MessageComposerViewModel>
) : (MessageMode) -> Unit {
    override fun invoke(it: MessageMode) {
        if (it is MessageMode.MessageThread) {
            backButton.visible()
            // A new MessageThread is built around the same parent message.
            messageComposerViewModel.value.setMessageMode(MessageMode.MessageThread(it.parentMessage))
        } else if (it is MessageMode.Normal) {
            // Passes the negated showBackButton argument, so showBackButton true sends false.
            with(fragment) { backButton.hideBackButton(!arg.showBackButton) }
            messageComposerViewModel.value.leaveThread()
        }
    }
}
