/*
 * Subscribes via the given topic when present, otherwise by topicId alone.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.messaging.Topic

internal suspend fun WatchPartyRepoImpl.startWatchPartyResult(
    topic: Topic?,
    topicId: String,
): Result<Topic> = if (topic != null) {
    subToWatchPartyByTopic(topic)
} else {
    subToWatchPartyById(topicId)
}
