/*
 * Suspend selector that returns the state's futures market name, possibly null.
 */
package io.melsator.sdk.odds

internal val currentFuturesMarket: suspend (OddsState) -> String? = { it.futuresMarket }
