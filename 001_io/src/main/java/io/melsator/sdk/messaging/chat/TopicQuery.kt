/*
 * Returns the topic held in chat state, or null if none is set.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.Topic

internal class TopicQuery {

    suspend operator fun invoke(
        state: ChatState
    ): Topic?
            = state.topic
}
