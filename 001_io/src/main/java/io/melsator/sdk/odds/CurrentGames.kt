/*
 * Suspend selector that returns the state's paged games, or null.
 */
package io.melsator.sdk.odds

import androidx.paging.PagingData

import io.melsator.sdk.model.odds.Game

internal val currentGames: suspend (OddsState) -> PagingData<Game>? = { it.games }
