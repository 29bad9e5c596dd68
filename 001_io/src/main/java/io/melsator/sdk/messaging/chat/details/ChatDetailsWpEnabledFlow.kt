/*
 * Wraps a boolean flow so each collection routes values through ChatDetailsWpEnabledCollector,
 * which ANDs them with the session's watch party flag.
 */
package io.melsator.sdk.messaging.chat.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatDetailsWpEnabledFlow(
    private val upstream: Flow<Boolean>,
    private val viewModel: ChatDetailsViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ChatDetailsWpEnabledCollector(collector, viewModel))
    }
}
