/*
 * Fetches one event summary, maps it to the domain model and caches results that are not Active in
 * the repository's shared map; failures are logged and returned as a failed Result.
 */
package io.melsator.sdk.repository.sports.events

import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.SummaryRequest

import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.toDomain

internal suspend fun SportEventsRepoImpl.eventSummaryAttempt(request: SummaryRequest, id: Long): Result<EventSummary> =
  runCatching {
    grpcService.managedChannel.unaryRpc(EventsGrpc.getSummaryMethod(), request).data.toDomain().apply {
      // Active summaries are not cached
      if (status != EventStatus.Active) {
        // An existing entry wins, so a later fetch is still returned but does not replace the
        // cached summary.
        if (!eventSummariesCache.containsKey(id)) {
          eventSummariesCache[id] = this
        }
      }
    }
  }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
