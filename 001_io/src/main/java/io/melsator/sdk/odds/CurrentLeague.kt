/*
 * Suspend selector that returns the league currently held in odds state, or null.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.League

internal val currentLeague: suspend (OddsState) -> League? = { it.league }
