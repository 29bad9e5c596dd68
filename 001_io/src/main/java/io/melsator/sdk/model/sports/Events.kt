package io.melsator.sdk.model.sports

import com.melsator.sports.common.EventPeriod as EventPeriodProto
import com.melsator.sports.common.EventStatus as EventStatusProto
import com.melsator.sports.common.EventSummary as EventSummaryProto
import com.melsator.sports.common.EventTeam as EventTeamProto
import com.melsator.sports.common.EventTime as EventTimeProto
import com.melsator.sports.events.EventType as EventTypeProto
import com.melsator.sports.events.SummaryResponse
import io.melsator.common.extensions.toSaveInt
import io.melsator.common.utils.DateUtil
import java.util.Date

/**
 * Each field is copied one to one, and the proto's repeated colors become a Kotlin list.
 */
fun EventTeamProto.toDomain(): EventTeam {
    return EventTeam(
        id = id,
        name = name,
        alias = alias,
        logo = logo,
        colors = colorsList.toList(),
        isWinner = isWinner,
    )
}

/**
 * This when has no else branch, so any new proto type constant stops compilation until it gets a
 * mapping here.
 */
fun EventTypeProto.toDomain(): EventType {
    return when (this) {
        EventTypeProto.EVENT_TYPE_BASEBALL -> EventType.Baseball
        EventTypeProto.EVENT_TYPE_BASKETBALL -> EventType.Basketball
        EventTypeProto.EVENT_TYPE_HOCKEY -> EventType.Hockey
        EventTypeProto.EVENT_TYPE_SOCCER -> EventType.Soccer
        EventTypeProto.EVENT_TYPE_GOLF -> EventType.Golf
        EventTypeProto.EVENT_TYPE_UNSET -> EventType.Unset
        EventTypeProto.UNRECOGNIZED -> EventType.Unrecognized
    }
}

/**
 * Proto scoreHome and scoreAway become homeScore and awayScore, and the period number passes
 * through unchanged.
 */
fun EventPeriodProto.toDomain(): EventPeriod {
    return EventPeriod(
        number = number,
        homeScore = scoreHome,
        awayScore = scoreAway,
    )
}

/**
 * The event type is read from the response data, not from the summary, and then passed into the
 * summary conversion.
 */
fun SummaryResponse.ResponseData.toDomain(): EventSummary {
    val type = type.toDomain()
    return attributes.summary.toDomain(type)
}

/**
 * A schedule that DateUtil.fromString turns into null falls back to Date(0L), the epoch. A null
 * league throws a NullPointerException, and a null venue leaves venue null.
 */
fun EventSummaryProto.toDomain(type: EventType): EventSummary {
    return EventSummary(
        id = id,
        type = type,
        name = name,
        scheduleDate = DateUtil.fromString(scheduled) ?: Date(0L),
        league = league!!,
        homeScore = scoreHome,
        awayScore = scoreAway,
        eventTime = eventTime.toDomain(),
        homeTeam = homeTeam.toDomain(),
        awayTeam = awayTeam.toDomain(),
        status = status.toDomain(),
        periods = periodsList.map { it.toDomain() },
        periodsCount = periodsCount,
        venue = venue?.let {
            Venue(
                city = it.city,
                country = it.country,
                stadium = it.stadium
            )
        }
    )
}

/**
 * Any status constant not listed here falls through to EventStatus.Unset.
 */
fun EventStatusProto.toDomain(): EventStatus {
    return when (this) {
        EventStatusProto.EVENT_STATUS_ACTIVE -> EventStatus.Active
        EventStatusProto.EVENT_STATUS_BREAK -> EventStatus.Break
        EventStatusProto.EVENT_STATUS_CANCELLED -> EventStatus.Cancelled
        EventStatusProto.EVENT_STATUS_OVERTIME -> EventStatus.Overtime
        EventStatusProto.EVENT_STATUS_POSTGAME -> EventStatus.Postgame
        EventStatusProto.EVENT_STATUS_PREGAME -> EventStatus.Pregame
        EventStatusProto.EVENT_STATUS_SHOOTOUTS -> EventStatus.Shootouts
        else -> EventStatus.Unset
    }
}

/**
 * Reads a trimmed "mm:ss" clock. "12:05" gives 12 minutes and 5 seconds, and "7" gives 7 and 0. A
 * blank clock splits into one empty part, so both stay 0.
 */
fun EventTimeProto.toDomain(): EventTime {
    var minutes = 0
    var seconds = 0
    // The trimmed clock, not the raw proto text, is the one stored in the result.
    val clock = clock.trim()
    val units = clock.split(":")
    if (units.isNotEmpty() && units[0].isNotEmpty())
        minutes = units[0].toSaveInt(0)!!
    if (units.size > 1 && units[1].isNotEmpty())
        seconds = units[1].toSaveInt(0)!!
    return EventTime(minutes, seconds, period, clock)
}
