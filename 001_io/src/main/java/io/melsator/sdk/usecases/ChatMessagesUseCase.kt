/*
 * Builds paged flows of one topic's chat messages from the local store: one for messages in the
 * Success, Sending, Read or Delivered states, and one for Failed messages. The first pager adds a
 * remote mediator that, when the list reaches its end, asks the repository to fetch an older
 * batch, and its rows are then filtered and enriched by PaginatedMessagesFlow. Both source
 * factories record the source they create, so invalidateSources can make the current lists reload.
 * topicId is state shared by the whole instance: paginatedMessagesSource writes it and every
 * mediator reads it.
 */
package io.melsator.sdk.usecases

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.map
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.toDomain
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

private const val TAG = "ChatMessagesUseCase"

internal class ChatMessagesUseCase(
    internal val repo: MessagingRepo,
    internal val tinodeRepo: TinodeContactRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) {

    // Topic the remote mediator loads older messages for
    private var topicId = ""

    // The chat's current paging sources. Room watches a new source's tables only once its first load
    // has started, so a write landing in between (a sent message's status a moment after its row) is
    // never seen by it; invalidateSources has them load again once such a write is done.
    private var messagesSource: PagingSource<Int, ChatMessageRelation>? = null
    private var failedMessagesSource: PagingSource<Int, ChatMessageRelation>? = null

    /**
     * Invalidating a source makes its Pager call the factory again, and that factory stores the
     * new source here, so later calls reach the live generation.
     */
    fun invalidateSources() {
        messagesSource?.invalidate()
        failedMessagesSource?.invalidate()
    }

    @OptIn(ExperimentalPagingApi::class)
    fun paginatedMessagesSource(
        topicId: String
    ): Flow<PagingData<ChatMessage>> {
        // The mediator reads this field, not the parameter, so calling this again for another
        // topic also retargets mediators created by earlier calls.
        this.topicId = topicId

        val sourceFlow = Pager(
            config = PagingConfig(
                pageSize = 100,
                enablePlaceholders = false
            ),
            remoteMediator = MessagesRemoteMediator()
        ) {
            // The factory runs once per source generation, and each time `also` replaces the
            // stored reference.
            repo.paginatedMessagesSource(
                topicId,
                listOf(
                    ChatMessageStatus.Success,
                    ChatMessageStatus.Sending,
                    ChatMessageStatus.Read,
                    ChatMessageStatus.Delivered
                )
            ).also { messagesSource = it }
        }.flow

        // emoji reaction invites left out, each message with its reactions and the message it replies to
        return PaginatedMessagesFlow(sourceFlow, this, topicId)
    }

    /**
     * There is no remote mediator here, so this shows only failed rows already stored, converted
     * without reactions or reply data.
     */
    fun paginateFailedMessagesSource(
        topicId: String
    ): Flow<PagingData<ChatMessage>> {
        return Pager(
            config = PagingConfig(
                pageSize = 100,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                repo.paginatedMessagesSource(
                    topicId,
                    listOf(
                        ChatMessageStatus.Failed
                    )
                ).also { failedMessagesSource = it }
            }
        ).flow.map { pagingData ->
            pagingData.map { rel -> rel.toDomain() }
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    inner class MessagesRemoteMediator : RemoteMediator<Int, ChatMessageRelation>() {

        /**
         * This skips a second fetch while one is in flight. It is cleared after success, and in
         * the catch block after a timeout or failure.
         */
        private var isLoading = false

        /**
         * Each remote fetch asks for 40 messages, fewer than the 100-item local page size.
         */
        private val limit = 40

        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, ChatMessageRelation>
        ): MediatorResult = withContext(coroutineDispatcherProvider.io) {
            try {
                val endOfPaginationReached = when (loadType) {
                    // PREPEND, and REFRESH through the else branch, start no fetch and never
                    // report the end.
                    LoadType.PREPEND -> false

                    LoadType.APPEND -> run {
                        val lastItem = state.lastItemOrNull()

                        // With no loaded rows there is no anchor, so no fetch is made and the end
                        // is not reported.
                        val lastSeqId = lastItem?.message?.seqId ?: return@run false

                        // A seqId of 1 is treated as the oldest message, so there is nothing older
                        // to fetch.
                        if (isLoading.not() && lastSeqId != 1) {
                            isLoading = true

                            // After 30 seconds this throws TimeoutCancellationException, an
                            // Exception subclass, so the catch below handles it.
                            withTimeout(30000) {
                                val triggered = repo.triggerMessageLoad(
                                    isExist = true,
                                    topicId = topicId,
                                    beforeId = lastSeqId,
                                    limit = limit
                                )

                                SLRLog.d("ChatMessagesUseCase", "triggerMessageLoad $topicId $triggered")
                                isLoading = false
                            }
                        }

                        // The end is reported once the last seqId is below 40. For example, 30 -
                        // 40 < 0 is true, while 100 - 40 = 60 is false and 40 - 40 = 0 is false.
                        // The end flag is computed even when the fetch was skipped.
                        lastSeqId - limit < 0
                    }

                    else -> false
                }

                SLRLog.d("ChatMessagesUseCase", "$topicId endOfPagination $endOfPaginationReached")

                MediatorResult.Success(endOfPaginationReached)
            } catch (e: Exception) {
                // Any exception is logged as a timeout, and the topic's pending load request is
                // cleared so a later append can request again.
                SLRLog.e("ChatMessagesUseCase", "time out topicId $topicId")
                repo.clearMessageLoadRequest(topicId)
                isLoading = false
                MediatorResult.Error(e)
            }
        }
    }
}
