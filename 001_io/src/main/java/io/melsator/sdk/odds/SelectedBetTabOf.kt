/*
 * Accessor that returns the state's selectedBetTab, which BetTabSelection writes.
 */
package io.melsator.sdk.odds

internal val OddsState.selectedBetTabOf get() = selectedBetTab
