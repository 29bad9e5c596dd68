/*
 * Wraps a contact flow so that each collection delivers downstream only contacts whose chat name
 * is neither null nor empty.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ChatNameFilterFlow(
    private val flow: Flow<TinodeContact>
) : Flow<TinodeContact> {
    override suspend fun collect(collector: FlowCollector<TinodeContact>) {
        flow.collect(ChatNameFilterCollector(collector))
    }
}
