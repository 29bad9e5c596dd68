/*
 * Fetches one league's schedule for a given date through a single unary gRPC call on the
 * repository's channel and maps each entry to a ScoreGame. Any exception thrown by the call or the
 * mapping is caught into a failed Result and logged rather than thrown.
 */
package io.melsator.sdk.repository.sports.events

import com.melsator.sports.common.Pagination
import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.ScheduleRequest
import com.melsator.sports.events.ScheduleResponse

import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.statistics.common.model.ScoreGame
import io.melsator.sdk.statistics.common.model.toDomainScore

internal suspend fun getDateEventSchedules(
    league : String,
    date : String,
    impl: SportEventsRepoImpl,
) : Result<List<ScoreGame>> {
    val filter = ScheduleRequest.Filter.newBuilder()
        .setLeague(league)
        .setDate(date)
        .build()

    // Only one page of up to 50 entries is requested, and no later pages are fetched.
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
                it.toDomainScore()
            }
        }
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }
}
