/*
 * A reducer returning a HockeyState copy whose scheduleDates is replaced by the captured list of
 * date strings.
 */
package io.melsator.sdk.statistics.hockey

internal class ScheduleDatesUpdate(private val scheduleDates: List<String>) : (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState {
        return state.copy(scheduleDates = scheduleDates)
    }
}
