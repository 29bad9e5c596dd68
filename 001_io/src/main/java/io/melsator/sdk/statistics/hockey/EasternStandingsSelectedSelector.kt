/*
 * Reads the easternStandingsSelected flag from a HockeyState and returns it unchanged.
 */
package io.melsator.sdk.statistics.hockey

internal class EasternStandingsSelectedSelector {

    suspend operator fun invoke(state: HockeyState): Boolean {
        return state.easternStandingsSelected
    }
}
