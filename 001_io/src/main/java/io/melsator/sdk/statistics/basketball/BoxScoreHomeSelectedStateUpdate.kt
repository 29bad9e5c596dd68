package io.melsator.sdk.statistics.basketball

/** Writes the home/away selection flag (true = home tab). */
internal class BoxScoreHomeSelectedStateUpdate(
    private val checked: Boolean,
) : (BasketballState) -> BasketballState {

    /**
     * Changes only the selection flag; the box score data is left as it was.
     */
    override fun invoke(previous: BasketballState): BasketballState =
        previous.copy(boxScoreHomeSelected = checked)
}
