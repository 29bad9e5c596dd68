/*
 * Extension on ChatParticipantViewModel that passes the topic straight to postNewTopic.
 */
package io.melsator.sdk.messaging.chat.participants

import io.melsator.sdk.model.messaging.Topic

internal suspend fun ChatParticipantViewModel.openChatPostTopic(topic: Topic) {
    postNewTopic(topic)
}
