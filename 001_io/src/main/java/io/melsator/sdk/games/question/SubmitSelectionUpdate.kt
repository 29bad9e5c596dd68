/*
 * Records a submitted choice: the variant equal to chosen becomes selected, every value and
 * percent resets to zero, and pos is stored.
 */
package io.melsator.sdk.games.question

internal class SubmitSelectionUpdate(
    private val chosen: PredictionVariant,
    private val pos: Int
) : (State) -> State {
    override fun invoke(state: State) = state.copy(
        variants = state.variants.map {
            it.copy(selected = it == chosen, value = 0, percent = 0f)
        },
        selected = this.pos,
        toWin = if (state.type == State.Type.PREDICTIONS) this.chosen.value else state.toWin,
        result = state.variants[this.pos].isRight
    )
}
