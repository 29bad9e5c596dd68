/*
 * Holds a reducer that sets full-screen mode to the given flag.
 */
package io.melsator.sdk.main.promotion

private class PromotionsViewModelSetFullScreen(private val fullScreen: Boolean) :
    (PromotionState) -> PromotionState {
    override fun invoke(old: PromotionState) =
        old.copy(fullScreen = fullScreen)
}
