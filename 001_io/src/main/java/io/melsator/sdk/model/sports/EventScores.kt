package io.melsator.sdk.model.sports

import com.melsator.sports.events.ScheduleResponseData

import io.melsator.sdk.model.sports.baseball.toDomain
import io.melsator.sdk.model.sports.basketball.toDomain

/**
 * Maps a schedule response to the domain model; hockeyEventScore is always null here.
 */
fun ScheduleResponseData.toDomain(): EventSchedule =
    EventSchedule(
        id = id,
        eventSummary = attributes.summary.toDomain(type.toDomain()),
        basketballScore = attributes.basketball.toDomain(),
        baseballEventScore = attributes.baseball.toDomain(),
        hockeyEventScore = null,
    )

/**
 * Copies only wins and losses from the common record.
 */
fun com.melsator.sports.common.TeamRecord.toDomain(): TeamRecord =
    TeamRecord(
        wins = wins,
        losses = losses,
    )
