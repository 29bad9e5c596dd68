/*
 * Maps each upstream summary result to a domain model picked by event type and re-emits it
 * downstream as a Result. Soccer uses its own mapper, while baseball, basketball and hockey share
 * the generic one.
 */
package io.melsator.sdk.repository.sports.events

import com.melsator.sports.events.SummaryResponse

import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.toDomain
import io.melsator.sdk.statistics.soccer.models.toDomainSoccer

import kotlinx.coroutines.flow.FlowCollector

internal class EventSummaryCollector(
    private val downstream: FlowCollector<Result<Any>>,
    private val eventType: EventType,
    private val error: () -> Throwable
) : FlowCollector<Result<SummaryResponse.ResponseData?>> {
    override suspend fun emit(value: Result<SummaryResponse.ResponseData?>) {
        downstream.emit(
            value.getOrNull().let {
                when(eventType) {
                    EventType.Soccer -> it?.toDomainSoccer()
                    EventType.Baseball, EventType.Basketball, EventType.Hockey -> it?.toDomain()
                    // These types have no summary mapping, so every value for them becomes a
                    // failure.
                    EventType.Golf, EventType.Unset, EventType.Unrecognized -> null
                }

            }?.let {
                Result.success(it)
            } ?: Result.failure(error.invoke())
        )
    }
}
