/*
 * Returns the state's nullable pair of integers without any change.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelGamOfPlayed {
    operator fun invoke(state: PromotionState): Pair<Int, Int>? = state.gamOfPlayed
}
