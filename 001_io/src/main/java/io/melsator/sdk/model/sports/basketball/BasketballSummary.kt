package io.melsator.sdk.model.sports.basketball

import com.melsator.sports.events.SummaryResponse
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.toDomain

data class BasketballSummary(
    val homeTeamStatistics: BasketballTeamSummary,
    val awayTeamStatistics: BasketballTeamSummary
) {

    /**
     * True only when both teams' statistics report empty, so one populated side makes the whole
     * summary non-empty.
     */
    fun isEmpty(): Boolean =
        homeTeamStatistics.isEmpty && awayTeamStatistics.isEmpty
}

internal fun SummaryResponse.ResponseData.SummaryResponseAttributes.toDomainBasketball(): BasketballEventSummary {
    val eventSummary = BasketballEventSummary(
        eventSummary = summary.toDomain(EventType.Basketball),
        summary = basketball.statistics.toDomain(),
        performers = basketball.topPerformersList.map { it.toDomain() },
    )

    return eventSummary
}

internal fun com.melsator.sports.basketball.BasketballSummary.toDomain(): BasketballSummary =
    BasketballSummary(
        homeTeamStatistics = homeStatistics.toDomain(),
        awayTeamStatistics = awayStatistics.toDomain()
    )

/**
 * Copies the three shooting percentages, assists and rebounds field by field.
 */
internal fun com.melsator.sports.basketball.BasketballTeamSummary.toDomain(): BasketballTeamSummary =
    BasketballTeamSummary(
        fieldGoalPercentage = fieldGoalPercentage,
        threePtsPercentage = threePtsPercentage,
        freeThrowPercentage = freeThrowPercentage,
        assists = assists,
        rebounds = rebounds
    )
