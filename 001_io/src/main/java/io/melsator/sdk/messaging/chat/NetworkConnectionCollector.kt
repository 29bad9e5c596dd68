/*
 * Writes each emitted network connectivity flag into the chat view model's state through
 * NetworkConnectionUpdate.
 */
package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.FlowCollector

internal class NetworkConnectionCollector(private val model: ManagedChatViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateState { NetworkConnectionUpdate(value)(this) }
    }
}
