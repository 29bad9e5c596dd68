/*
 * Wraps an upstream flow so that each collect hands the caller's collector and the repository to
 * TypingIndicatorFilterFlowCollector, which receives every upstream value.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorFilterFlow(
    private val upstream: Flow<Info>,
    private val repo: MessagingRepoImpl,
) : Flow<Info> {
    override suspend fun collect(collector: FlowCollector<Info>) = upstream.collect(TypingIndicatorFilterFlowCollector(
        collector,
        repo,
    ))
}
