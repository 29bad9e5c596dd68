/*
 * Reads the list of schedule date strings held in a HockeyState.
 */
package io.melsator.sdk.statistics.hockey

private class ScheduleDatesQuery {
    suspend operator fun invoke(state: HockeyState): List<String> = state.scheduleDates
}
