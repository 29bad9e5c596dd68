/*
 * Returns a copy of HockeyState with playByPlayAllPlaysFilter set to the stored checked flag.
 */
package io.melsator.sdk.statistics.hockey

private class PlayByPlayFilterUpdate(
    private val checked: Boolean
): (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState =
        state.copy(playByPlayAllPlaysFilter = checked)
}
