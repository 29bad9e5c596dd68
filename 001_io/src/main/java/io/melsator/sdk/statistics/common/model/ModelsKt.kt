/*
 * Converts schedule date strings and ScheduleResponseData into the scores models
 * ScoresScheduleDate and ScoreGame. Dates are parsed in GMT through DateUtil. Event statuses are
 * collapsed into three ScoreGameStatus values.
 */
@file:JvmName("ModelsKt")

package io.melsator.sdk.statistics.common.model

import com.melsator.sports.events.ScheduleResponseData
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.toDomain
import java.util.Date
import java.util.TimeZone

/**
 * If parsing fails, every date field falls back to the current time, while scheduleDate falls back
 * to 0. The scoresGameSDF output is split on ".", with part 0 used as the day of week and part 1
 * as the date, so that pattern must produce a dot. dateValue reparses the string without the GMT
 * zone.
 */
internal fun String.toScoresScheduleDate(): ScoresScheduleDate {
    val scoresModel = DateUtil.fromString(this, TimeZone.getTimeZone("GMT")).let { schedule ->
        ScoresScheduleDate(
            dayOfWeek = ScoresScheduleDate.scoresGameSDF.format(schedule ?: Date()).split(".")[0],
            date = ScoresScheduleDate.scoresGameSDF.format(schedule ?: Date()).split(".")[1],
            scheduleDate = (schedule?.time) ?: 0L,
            dateValue = DateUtil.requestDateFormat.format(DateUtil.fromString(this) ?: Date()).toString(),
            calendarDate = schedule ?: Date(),
            isSelected = false
        )
    }
    return scoresModel
}

internal fun ScheduleResponseData.toDomainScore(): ScoreGame {
    val sportTypeId: String = attributes.summary.league
    val homeName: String = attributes.summary.homeTeam.name
    val homeLogo: String = attributes.summary.homeTeam.logo
    val awayName: String = attributes.summary.awayTeam.name
    val awayLogo: String = attributes.summary.awayTeam.logo
    val homeScore: Int = attributes.summary.scoreHome
    val awayScore: Int = attributes.summary.scoreAway
    val status = attributes.summary.status.toDomain().let { toGameStatus(it) }
    // A schedule response never carries a stream URL, so it is always null here.
    val streamUrl: String? = null
    // An unparseable schedule time falls back to the epoch, Date(0).
    val time = DateUtil.fromString(attributes.summary.scheduled, TimeZone.getTimeZone("GMT")) ?: Date(0L)
    val startsAt: String = DateUtil.toShort(time)
    return ScoreGame(
        gameTitle = sportTypeId,
        teamHome = homeName,
        teamAway = awayName,
        teamHomeImage = homeLogo,
        teamAwayImage = awayLogo,
        teamHomeScore = homeScore,
        teamAwayScore = awayScore,
        gameStatus = GameStatus(status, streamUrl, startsAt)
    )
}

/**
 * Unset maps to null, so the game has no status. Cancelled games show as passed, and breaks show
 * as incoming.
 */
private fun toGameStatus(status: EventStatus): ScoreGameStatus? {
    return when (status) {
        EventStatus.Postgame, EventStatus.Cancelled -> ScoreGameStatus.PASSED
        EventStatus.Pregame, EventStatus.Break -> ScoreGameStatus.INCOMING
        EventStatus.Active, EventStatus.Overtime, EventStatus.Shootouts -> ScoreGameStatus.LIVE
        EventStatus.Unset -> null
    }
}
