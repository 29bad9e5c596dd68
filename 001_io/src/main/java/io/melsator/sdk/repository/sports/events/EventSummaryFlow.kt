/*
 * Adapts a flow of raw summary results into a flow of domain results by collecting upstream
 * through an EventSummaryCollector bound to each downstream collector.
 */
package io.melsator.sdk.repository.sports.events

import com.melsator.sports.events.SummaryResponse

import io.melsator.sdk.model.sports.EventType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventSummaryFlow(
    private val upstream: Flow<Result<SummaryResponse.ResponseData?>>,
    private val eventType: EventType,
    private val error: () -> Throwable
) : Flow<Result<Any>> {

    override suspend fun collect(collector: FlowCollector<Result<Any>>) {
        upstream.collect(EventSummaryCollector(collector, eventType, error))
    }
}
