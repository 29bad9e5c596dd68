/*
 * Invites a set of users to a chat topic, giving up after 20 seconds. Before inviting it creates
 * the topic if it does not exist yet. For WP topics it also hands the accepted users to the watch
 * party repository.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.withTimeoutOrNull

internal class TopicInviteWithTimeout(
    private val useCase: TopicInviteUseCase,
    private val chatId: String,
    private val userIds: Set<String>,
    private val topicType: TopicType
) {

    suspend operator fun invoke(): Result<Topic>? {
        // Managed groups are refused at once with a failure result, before any repository call.
        if(topicType == TopicType.MANAGED_GROUP){
            return Result.failure(RuntimeException("Can not invite to managed wp from sdk."))
        }
        // The whole sequence counts against 20,000 ms; on timeout the caller gets null rather than
        // a failure Result.
        return withTimeoutOrNull(20_000) {
            if (!useCase.messagingRepo.isTopicExists(chatId)) {
                useCase.messagingRepo.proceedNewTopic(chatId, null)
            }

            val success = useCase.messagingRepo.inviteToTopic(chatId, userIds)
            // Only users returned by inviteToTopic are processed, and nothing is processed when
            // that set is empty.
            if (success.isNotEmpty() && topicType == TopicType.WP) {
                useCase.watchPartyRepo.processInviteParticipants(chatId, success)
            }

            useCase.messagingRepo.getTopic(chatId, fetch = false)
        }
    }
}
