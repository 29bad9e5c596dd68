/*
 * Compares the on-call participant cache with a topic's member list. When anyone on the call is
 * missing from the topic, it asks the use case to refresh the watch party's participants.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic

internal suspend fun WatchPartyViewModel.checkParticipantsDiff(
    topic: Topic
) {
    // Collects the external IDs of every topic member except the current chat user. mapNotNull
    // also drops members whose external ID is null.
    val topicOthersIds = topic.participants
        .mapNotNull {
            if (it.chatUserId != session.tinodeUserId) {
                it.externalId
            } else {
                null
            }
        }
        .toSet()
    val onCallIds = participantsOnCallCache.keys.toMutableSet()
    // Example: cache keys {a, b} against topic others {a} give b, which triggers a refresh.
    val firstMissedParticipant = onCallIds.firstOrNull {
        !topicOthersIds.contains(it)
    }

    SLRLog.i(
        "WatchPartyViewModel",
        "checkParticipantsDiff topicOthersIds=$topicOthersIds onCallIds=$onCallIds firstMissedParticipant=$firstMissedParticipant"
    )
    watchPartyId?.let {
        // A null or empty result means no mismatch, so no refresh happens. Nothing happens either
        // when watchPartyId is null.
        if (!firstMissedParticipant.isNullOrEmpty()) {
            watchPartyUseCase.updateWatchPartyParticipants(it)
        }
    }
}
