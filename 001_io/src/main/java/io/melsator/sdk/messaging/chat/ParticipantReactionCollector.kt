/*
 * Sends an EmojiReaction view event for each reaction from a current chat participant.
 */
package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantReactionCollector(
    private val viewModel: ManagedChatViewModel
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        // Ids that match no participant, or a missing chat or topic, are silently ignored.
        val contact =
            viewModel.currentState.chat?.topic?.participants?.firstOrNull { it.chatUserId == value.first }
                ?: return
        viewModel._viewEvents.send(EmojiReaction(value.second, contact))
    }
}
