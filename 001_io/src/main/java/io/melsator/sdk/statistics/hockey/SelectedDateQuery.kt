/*
 * Reads the selected date string held in a HockeyState.
 */
package io.melsator.sdk.statistics.hockey

private class SelectedDateQuery {
    suspend operator fun invoke(state: HockeyState): String = state.selectedDate
}
