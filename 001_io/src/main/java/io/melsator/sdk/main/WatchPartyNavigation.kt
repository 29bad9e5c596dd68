/*
 * Sends a watch party navigation event for the topic's chat. When a user id is given, it first
 * records the solo watch party promo action as completed.
 */
package io.melsator.sdk.main

import io.melsator.common.session.PromoActionType
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.model.messaging.Topic

internal suspend fun MelsaTorViewModel.sendWatchPartyNavigation(topic: Topic, userId: String?) {
    // With a null user id, navigation still happens, but no promo action is recorded.
    if (userId != null) {
        promoSession.actionWasCompleted(PromoActionType.CREATE_SOLO_WP)
    }
    _viewEvents.send(NavigateToWatchParty(topic.chatId, true))
}
