/*
 * Emits navigation into the given topic's chat as a plain chat, with the creating flag left false.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.model.messaging.Topic

internal suspend fun InviteViewModel.openChatTopicAction(topic: Topic) {
    _viewEvents.trySend(
        NavigateToTopic(
            topic.chatId,
            isWatchParty = false
        )
    )
}
