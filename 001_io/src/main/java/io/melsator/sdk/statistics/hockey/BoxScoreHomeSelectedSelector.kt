/*
 * Reads the boxScoreHomeSelected flag from a HockeyState and returns it unchanged.
 */
package io.melsator.sdk.statistics.hockey

internal class BoxScoreHomeSelectedSelector {

    suspend operator fun invoke(state: HockeyState): Boolean {
        return state.boxScoreHomeSelected
    }
}
