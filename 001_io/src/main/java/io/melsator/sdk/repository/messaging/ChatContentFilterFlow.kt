/*
 * Applies the content filter lazily: each collect wraps the caller's collector, so values with
 * null content never reach it.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatContentFilterFlow(
    private val upstream: Flow<Info>,
) : Flow<Info> {
    override suspend fun collect(collector: FlowCollector<Info>) = upstream.collect(
        ChatContentFilterCollector(collector)
    )
}
