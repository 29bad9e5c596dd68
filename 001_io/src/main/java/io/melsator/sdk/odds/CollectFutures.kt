/*
 * Suspends until the flow completes, passing every emitted futures list through FuturesCollector
 * into this view model's state.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Future

import kotlinx.coroutines.flow.Flow

internal suspend fun OddsViewModel.collectFutures(
    flow: Flow<List<Future>>
) {
    flow.collect(FuturesCollector(this))
}
