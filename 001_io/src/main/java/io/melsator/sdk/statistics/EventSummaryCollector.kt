/*
 * For each stream data item emitted into it, this collector asks the statistics view model to load
 * the event summary for that item's id.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.model.sdksettings.StreamData

import kotlinx.coroutines.flow.FlowCollector

internal class EventSummaryCollector<T>(
    private val viewModel: StatisticsViewModel,
) : FlowCollector<StreamData> {

    override suspend fun emit(value: StreamData) {
        viewModel.getEventSummary(value.id)
    }
}
