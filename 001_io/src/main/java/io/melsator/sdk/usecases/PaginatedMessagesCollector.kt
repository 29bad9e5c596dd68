/*
 * Sits between the paging flow of stored message rows and the caller's collector. For each
 * PagingData it drops emoji reaction invites, converts rows to ChatMessage, attaches reactions
 * looked up by seqId and, for replies, the replied-to message with its author's contact, then
 * passes the result on. Lookups go through the use case's repositories and run per item as paging
 * applies the transforms.
 */
package io.melsator.sdk.usecases

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.toDomain
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "ChatMessagesUseCase"

internal class PaginatedMessagesCollector(
    private val downstream: FlowCollector<PagingData<ChatMessage>>,
    private val useCase: ChatMessagesUseCase,
    private val topicId: String
) : FlowCollector<PagingData<ChatMessageRelation>> {

    override suspend fun emit(value: PagingData<ChatMessageRelation>) {
        // filter and map are PagingData transforms that take suspending lambdas, so the repository
        // lookups run lazily for each item.
        val message = value
            // Drop emoji reaction invites from the message list
            .filter { relation ->
                relation.message.type != "invite" || relation.message.subtype != "emoji_reaction"
            }
            .map { relation ->
                val message = relation.toDomain()

                // Get emoji reactions for this message
                val seqId = relation.message.seqId.toString()
                // Reactions are looked up by topic and the message's seqId as a string. A null or
                // empty result leaves replyEmoji as it was.
                val emojiReactions = useCase.repo.getReplyEmoji(topicId, seqId)
                if (!emojiReactions.isNullOrEmpty()) {
                    SLRLog.d(TAG, "GET replyMessagesEmoji $emojiReactions")
                    message.replyEmoji = emojiReactions
                }

                // Attach the replied-to message together with its author's contact
                val replyTo = message.replyTo
                // replyTo holds a remote seqId. A non-numeric value makes toInt throw, which the
                // outer catch logs, and the message is emitted without reply data.
                if (!replyTo.isNullOrEmpty()) {
                    try {
                        val local = useCase.repo.getChatMessageByRemoteSeqId(
                            topicId,
                            replyTo.toInt(),
                        )
                        // If the replied-to message is not stored locally, no reply data is
                        // attached.
                        if (local != null) {
                            try {
                                // anyData pairs the contact of the replied-to message's
                                // author (not the reply author) with that message.
                                val contact = useCase.tinodeRepo.getTinodeContact(local.senderUserId)
                                // When no contact is found, anyData stays unset.
                                if (contact != null) {
                                    message.anyData = Pair(contact, local)
                                }
                            } catch (e: Exception) {
                                SLRLog.e(TAG, "GET reply message topic $topicId replyTo ${message.replyTo}")
                            }
                        }
                    } catch (e: Exception) {
                        SLRLog.e(TAG, "GET reply message topic $topicId replyTo ${message.replyTo}")
                    }
                }

                message
            }
        // Exactly one transformed PagingData is emitted for each upstream emission.
        downstream.emit(message)
    }
}
