/*
 * Each time it is collected, it collects the upstream paging flow through a new
 * PaginatedMessagesCollector bound to the caller's collector, so the caller gets pages already
 * filtered and enriched.
 */
package io.melsator.sdk.usecases

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaginatedMessagesFlow(
    private val upstream: Flow<PagingData<ChatMessageRelation>>,
    private val useCase: ChatMessagesUseCase,
    private val topicId: String
) : Flow<PagingData<ChatMessage>> {

    override suspend fun collect(collector: FlowCollector<PagingData<ChatMessage>>) {
        upstream.collect(
            PaginatedMessagesCollector(
                downstream = collector,
                useCase = useCase,
                topicId = topicId
            )
        )
    }
}
