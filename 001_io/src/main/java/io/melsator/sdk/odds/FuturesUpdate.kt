/*
 * Reducer that replaces the futures list wholesale, so earlier futures are dropped rather than
 * merged.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Future

internal class FuturesUpdate constructor(
    private val futures: List<Future>
) : (OddsState) -> OddsState {

    override fun invoke(state: OddsState) = state.copy(futures = futures)
}
