/*
 * Forwards a back-button press to the message list view model as its BackButtonPressed event. The
 * view model is reached through a lazy reference.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import kotlin.Lazy

internal class BackButtonHandler(
    private val messageListViewModel: Lazy<MessageListViewModel>
) : () -> Unit {
    override fun invoke() {
        messageListViewModel.value.onEvent(MessageListViewModel.Event.BackButtonPressed)
    }
}
