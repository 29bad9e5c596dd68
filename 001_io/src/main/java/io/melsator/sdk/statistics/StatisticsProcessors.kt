/*
 * Groups the selectors the statistics view model uses to read parts of StatisticsState, plus the
 * factory for its stream collector. Each slice function returns a fresh suspend lambda that reads
 * its state argument and ignores the receiver. Three of the slices delegate to query objects.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sdksettings.StreamData
import io.melsator.sdk.statistics.common.model.ScoreGame
import io.melsator.sdk.statistics.common.model.ScoresScheduleDate
import io.melsator.sdk.statistics.soccer.models.PregameSummary
import kotlinx.coroutines.flow.FlowCollector

/**
 * The state slices the statistics view model exposes, and the collector of its stream data.
 */
internal object StatisticsProcessors {

    fun tabsSlice(): suspend StatisticsState.(StatisticsState) -> List<StatisticsTabType>? = { it.tabs }

    fun typeSlice(): suspend StatisticsState.(StatisticsState) -> EventType? = { it.type }

    fun summarySlice(): suspend StatisticsState.(StatisticsState) -> EventSummary? = { it.summary }

    /**
     * A new ScheduleDatesQuery is built on every call, so no query instance is reused between
     * calls.
     */
    fun scheduleDatesSlice(): suspend StatisticsState.(StatisticsState) -> List<ScoresScheduleDate>? =
        { ScheduleDatesQuery().invoke(it) }

    fun scoreGamesSlice(): suspend StatisticsState.(StatisticsState) -> List<ScoreGame>? =
        { it.scoresState.scoreGames }

    fun preGameSummarySlice(): suspend StatisticsState.(StatisticsState) -> PregameSummary? =
        { PregameSummaryQuery().invoke(it) }

    /**
     * Unlike the other slices this one is non-null, so a reader always gets a loaded flag.
     */
    fun allTabsLoadedSlice(): suspend StatisticsState.(StatisticsState) -> Boolean =
        { AllTabsLoadedQuery().invoke(it) }

    /** Requests the event summary of each stream the session switches to. */
    fun streamDataCollector(viewModel: StatisticsViewModel): FlowCollector<StreamData> =
        EventSummaryCollector<StreamData>(viewModel)
}
