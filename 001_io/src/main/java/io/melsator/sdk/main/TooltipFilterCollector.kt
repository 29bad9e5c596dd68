/*
 * Filters tooltip types through the promo session and passes to the wrapped collector only those
 * that canShowTooltip accepts; rejected values are dropped, not buffered.
 */
package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType
import kotlinx.coroutines.flow.FlowCollector

internal class TooltipFilterCollector(
    private val collector: FlowCollector<PromoTooltipType>,
    private val viewModel: MelsaTorViewModel
) : FlowCollector<PromoTooltipType> {
    override suspend fun emit(value: PromoTooltipType) {
        if (viewModel.promoSession.canShowTooltip(value)) {
            collector.emit(value)
        }
    }
}
