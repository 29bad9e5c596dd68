/*
 * Suspend selector that returns the nullable league list, where LeaguesUpdate may put a null
 * first.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.League

internal val currentLeagues: suspend (OddsState) -> List<League?>? = { it.leagues }
