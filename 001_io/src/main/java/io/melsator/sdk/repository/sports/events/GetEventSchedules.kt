/*
 * Requests a league's schedule for a date over a single unary gRPC call and converts each returned
 * entry into an EventSchedule domain object. Failures are captured in the returned Result and
 * logged, not propagated to the caller.
 */
package io.melsator.sdk.repository.sports.events

import com.melsator.sports.common.Pagination
import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.ScheduleRequest
import com.melsator.sports.events.ScheduleResponse

import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.toDomain

internal suspend fun getEventSchedules(
    league : String,
    date : String,
    impl: SportEventsRepoImpl,
) : Result<List<EventSchedule>> {
    val filter = ScheduleRequest.Filter.newBuilder()
        .setLeague(league)
        .setDate(date)
        .build()

    // With a page size of 50 and a single request, at most one page of results comes back, and
    // nothing here requests further pages.
    val pagination = Pagination.newBuilder()
        .setPageSize(50)
        .build()

    val request = ScheduleRequest.newBuilder()
        .setFilter(filter)
        .setPagination(pagination)
        .build()

    return runCatching {
        impl.grpcService.managedChannel.unaryRpc(
            EventsGrpc.getScheduleMethod(),
            request,
        ).let { apiRes: ScheduleResponse ->
            apiRes.dataList.map {
                it.toDomain()
            }
        }
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }
}
