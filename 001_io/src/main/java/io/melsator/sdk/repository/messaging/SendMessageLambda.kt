/*
 * When invoked, stores the given chat message through the repository's messaging DAO.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage

internal class SendMessageLambda(
    private val impl: MessagingRepoImpl,
    private val message: ChatMessage
) {

    suspend fun invoke() {
        impl.database.messagingDao().saveChatMessage(message)
    }
}
