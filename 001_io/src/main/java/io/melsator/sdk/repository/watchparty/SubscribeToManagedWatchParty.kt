/*
 * Subscribes to a watch party by id, retrying once after a two-second pause, then joins it,
 * returning the topic only if both steps succeed.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic

import kotlinx.coroutines.delay

internal suspend fun WatchPartyRepoImpl.subscribeToManagedWatchPartyInternal(
    topicId: String,
): Result<Topic> {
    SLRLog.i("WatchPartyRepoImpl", "subscribeToManagedWatchParty $topicId")
    var result: Result<Topic> = subToWatchPartyById(topicId)
    // retry once after a short pause
    if (result.isFailure) {
        delay(2 * 1000)
        result = subToWatchPartyById(topicId)
    }
    // If both attempts fail, the subscribe error is returned, or a generic one when none was
    // recorded.
    val topic = result.getOrNull()
        ?: return Result.failure(
            result.exceptionOrNull()
                ?: RuntimeException("Can not subscribe to watch party $topicId")
        )
    // A join failure discards the subscribed topic and reports the join error instead.
    val joinResult = joinWatchParty(topic)
    return if (joinResult.isSuccess) {
        Result.success(topic)
    } else {
        Result.failure(
            joinResult.exceptionOrNull()
                ?: RuntimeException("Can not join to watch party $topicId")
        )
    }
}
