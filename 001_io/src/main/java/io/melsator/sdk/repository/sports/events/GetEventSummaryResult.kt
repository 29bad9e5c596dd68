/*
 * Builds the summary request once and hands eventSummaryAttempt to retry, so any attempt retry
 * makes reuses that request and its caching.
 */
package io.melsator.sdk.repository.sports.events

import com.melsator.sports.events.SummaryRequest

import io.melsator.common.data.grpc.retry
import io.melsator.sdk.model.sports.EventSummary

internal suspend fun SportEventsRepoImpl.getEventSummaryResult(id: Long): Result<EventSummary> {
  val request = SummaryRequest.newBuilder().setId(id).build()
  return retry { eventSummaryAttempt(request, id) }
}
