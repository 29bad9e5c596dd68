/*
 * Suspend selector that reports whether the odds state marks a bet as placed.
 */
package io.melsator.sdk.odds

internal val isBetPlaced: suspend (OddsState) -> Boolean = { it.betPlaced }
