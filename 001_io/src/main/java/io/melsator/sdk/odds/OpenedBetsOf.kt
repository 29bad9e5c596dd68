/*
 * Accessor that returns the state's openedBets list as stored.
 */
package io.melsator.sdk.odds

internal val OddsState.openedBetsOf get() = openedBets
