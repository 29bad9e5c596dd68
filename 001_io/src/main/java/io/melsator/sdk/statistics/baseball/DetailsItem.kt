/*
 * Wraps one play-by-play details record as a list row whose viewType is fixed at 1.
 */
package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlayStatisticsDetails

data class DetailsItem(val details: BaseballPlayByPlayStatisticsDetails) : PlayByPlayItem {

    override val viewType: Int = 1
}
