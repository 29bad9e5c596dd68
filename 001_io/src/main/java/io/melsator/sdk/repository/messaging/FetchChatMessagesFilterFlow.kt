/*
 * Wraps an upstream flow so that each collect call sends every upstream value through a new
 * FetchChatMessagesFilterCollector, which passes on only the matching ctrl reply.
 */
package io.melsator.sdk.repository.messaging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchChatMessagesFilterFlow(
    private val flow: Flow<Any>,
    private val chatId: String,
    private val id: Int,
    private val controller: ChatMessagesController
) :
    Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(FetchChatMessagesFilterCollector(collector, chatId, id, controller))
    }
}
