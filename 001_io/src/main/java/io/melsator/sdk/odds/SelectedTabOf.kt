/*
 * Accessor that returns the state's tab, which TabSelection and LeagueSelection write.
 */
package io.melsator.sdk.odds

internal val OddsState.selectedTabOf get() = tab
