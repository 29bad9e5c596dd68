/*
 * Passes the chosen topic to the chat view model as a new topic.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.Topic

internal class OpenChatTopicAction(private val model: ChatViewModel) {

    suspend operator fun invoke(
        topic: Topic
    ) {
        model.postNewTopic(topic)
    }
}
