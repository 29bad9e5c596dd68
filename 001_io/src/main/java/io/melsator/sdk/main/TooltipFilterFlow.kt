package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on source tooltips in order, skipping those the promo session says cannot be shown.
 */
internal class TooltipFilterFlow(
    private val source: Flow<PromoTooltipType>,
    private val viewModel: MelsaTorViewModel,
) : Flow<PromoTooltipType> {
    override suspend fun collect(collector: FlowCollector<PromoTooltipType>) {
        // collect source and pass on only the tooltips that can be shown
        source.collect(TooltipFilterCollector(collector, viewModel))
    }
}
