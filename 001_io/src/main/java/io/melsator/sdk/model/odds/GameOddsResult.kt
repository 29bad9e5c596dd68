/*
 * Bundles a list of OddsData with a list of Game values.
 */
package io.melsator.sdk.model.odds

import io.melsator.sdk.odds.OddsData

data class GameOddsResult(val oddsData: List<OddsData>, val gameOdds: List<Game>)
