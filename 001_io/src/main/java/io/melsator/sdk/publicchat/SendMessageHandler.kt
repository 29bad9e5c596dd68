/*
 * Sends the composed message first. It then reports two interaction events to the fragment's view
 * model, one with no action type and one tagged MESSAGE.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.melsator.sdk.model.analytics.InteractionActionType
import kotlin.Lazy

internal class SendMessageHandler(
    private val fragment: PublicChatFragment,
    private val messageComposerViewModel: Lazy<MessageComposerViewModel>
) : () -> Unit {
    override fun invoke() {
        messageComposerViewModel.value.sendMessage()
        fragment.viewModel.triggerInteractionEvent()
        fragment.viewModel.triggerInteractionEvent(InteractionActionType.MESSAGE)
    }
}
