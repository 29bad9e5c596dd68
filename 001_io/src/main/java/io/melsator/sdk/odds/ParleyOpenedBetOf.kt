/*
 * Accessor that returns the state's parleyOpenedBet with no transformation.
 */
package io.melsator.sdk.odds

internal val OddsState.parleyOpenedBetOf get() = parleyOpenedBet
