/*
 * Looks up the sender of each (user id, reaction) pair among the current topic's participants and
 * sends an EmojiReaction view event.
 */
package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.FlowCollector

internal class EmojiReactionCollector(
    private val viewModel: ChatViewModel,

    ) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        // The event is dropped silently when there is no topic or no participant matches the id.
        viewModel.currentState.topic?.let { topic ->
            topic.participants?.let { participants ->
                participants.firstOrNull { it.chatUserId == value.first }?.let { contact ->
                    viewModel._viewEvents.send(
                        EmojiReaction(
                            value.second,
                            contact,
                        )
                    )
                }
            }
        }
    }
}
