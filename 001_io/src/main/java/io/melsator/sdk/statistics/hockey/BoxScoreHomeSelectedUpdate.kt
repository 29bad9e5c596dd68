/*
 * Returns a copy of HockeyState with boxScoreHomeSelected set to the stored checked flag.
 */
package io.melsator.sdk.statistics.hockey

private class BoxScoreHomeSelectedUpdate(
    private val checked: Boolean
): (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState =
        state.copy(boxScoreHomeSelected = checked)
}
