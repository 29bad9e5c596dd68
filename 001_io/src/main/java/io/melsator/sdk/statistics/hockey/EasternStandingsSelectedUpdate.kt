/*
 * Returns a copy of HockeyState with easternStandingsSelected set to the stored checked flag.
 */
package io.melsator.sdk.statistics.hockey

private class EasternStandingsSelectedUpdate(
    private val checked: Boolean
): (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState =
        state.copy(easternStandingsSelected = checked)
}
