/*
 * Sends a view event that opens the topic's chat as a newly created watch party.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.model.messaging.Topic

internal suspend fun InviteViewModel.createWatchPartyNavigate(
    topic: Topic,
) {
    val navTopic =
        NavigateToTopic(chatId = topic.chatId, isWatchParty = true, isCreating = true)
    _viewEvents.trySend(navTopic)
}
