/*
 * Maps protobuf baseball play-by-play messages to SDK domain models, each mapper calling the next:
 * the top-level message maps every statistics entry, and each entry maps its team and detail list.
 */
package io.melsator.sdk.model.sports.baseball

import com.melsator.sports.baseball.PlayByPlay
import com.melsator.sports.baseball.BaseballPlayByPlayStatistics as ProtoBaseballPlayByPlayStatistics

import io.melsator.sdk.model.sports.toDomain as eventTeamToDomain

/**
 * The id comes from the caller, not the message; statistics keep the proto list's order.
 */
internal fun PlayByPlay.toDomain(
    id: Long,
) = BaseballPlayByPlay(
    id = id,
    statistics = statisticsList.map { it.toDomain() },
)

/**
 * The team goes through the shared event-team mapper imported under an alias.
 */
internal fun ProtoBaseballPlayByPlayStatistics.toDomain() = BaseballPlayByPlayStatistics(
    team = team.eventTeamToDomain(),
    runs = runs,
    hits = hits,
    errors = errors,
    playText = playText,
    inning = inning,
    details = detailList.map { it.toDomain() },
)

/**
 * Each detail field copies across by the same name.
 */
internal fun ProtoBaseballPlayByPlayStatistics.BaseballPlayByPlayDetailStatistics.toDomain() =
    BaseballPlayByPlayStatisticsDetails(
        scoring = scoring,
        scoreHome = scoreHome,
        scoreAway = scoreAway,
        playText = playText,
    )
