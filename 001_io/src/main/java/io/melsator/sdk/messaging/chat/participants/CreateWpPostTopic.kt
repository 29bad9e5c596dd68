/*
 * Extension on ChatParticipantViewModel that hands the topic unchanged to postNewTopic.
 */
package io.melsator.sdk.messaging.chat.participants

import io.melsator.sdk.model.messaging.Topic

internal suspend fun ChatParticipantViewModel.createWpPostTopic(topic: Topic) {
    postNewTopic(topic)
}
