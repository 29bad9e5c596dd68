/*
 * Holds a reducer that flips the mute state from the given current value.
 */
package io.melsator.sdk.main.promotion

private class PromotionsViewModelToggleMuted(private val muted: Boolean) :
    (PromotionState) -> PromotionState {
    /**
     * A muted value of true gives isMuted false, and false gives true.
     */
    override fun invoke(old: PromotionState) =
        old.copy(isMuted = !muted)
}
