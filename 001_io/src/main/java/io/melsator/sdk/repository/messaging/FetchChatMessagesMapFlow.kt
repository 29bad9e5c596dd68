/*
 * Cold flow that turns an upstream flow of ctrl replies into Booleans and creates a new mapping
 * collector each time it is collected.
 */
package io.melsator.sdk.repository.messaging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchChatMessagesMapFlow(
    private val flow: Flow<Any>,
    private val controller: ChatMessagesController,
    private val chatId: String
) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FetchChatMessagesMapCollector(collector, controller, chatId))
    }
}
