/*
 * State reducer that copies the given showCallButton value into ChatState.showWpButton, replacing
 * the previous flag.
 */
package io.melsator.sdk.messaging.chat

internal class UpdateShowWpButtonUpdate(
    private val showCallButton: Boolean
) : TransformerFromUpdateMessage {

    override fun invoke(updateState: ChatState): ChatState {
        return updateState.copy(showWpButton = showCallButton)
    }
}
