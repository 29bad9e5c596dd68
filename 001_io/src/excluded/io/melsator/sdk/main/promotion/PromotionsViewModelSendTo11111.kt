/*
 * Holds a reducer that sets the send-to-user button visible.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelSendTo11111:
    (PromotionState) -> PromotionState {
    override fun invoke(old: PromotionState) =
        old.copy(sendToUserButtonVisible = true)
}
