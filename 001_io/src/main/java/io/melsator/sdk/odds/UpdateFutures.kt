/*
 * Stores a league's futures in odds state and names the market after the league when no market is
 * given.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Futures
import io.melsator.sdk.model.odds.League

internal suspend fun OddsViewModel.updateFutures(league: League, futures: Futures) {
    updateState { state ->
        state.copy(
            futures = futures.list,
            futuresMarket = futures.market ?: league.name
        )
    }
}
