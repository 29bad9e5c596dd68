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
    /**
     * A failed upstream result and a null payload both become a failure built by error.
     */
    override suspend fun emit(value: Result<SummaryResponse.ResponseData?>) {
        downstream.emit(
            value.getOrNull().let {
                when(eventType) {
                    EventType.SOCCER -> it?.toDomainSoccer()
                    EventType.AMERICAN_FOOTBALL, EventType.BASKETBALL, EventType.HOCKEY -> it?.toDomain()
                    // These sports have no summary mapping, so every value for them becomes a
                    // failure.
                    EventType.VOLLEYBALL, EventType.LACROSSE, EventType.BOXING -> null
                }

            }?.let {
                // Only a non-null mapped summary is passed downstream as success.
                Result.success(it)
            } ?: Result.failure(error.invoke())
        )
    }
}
