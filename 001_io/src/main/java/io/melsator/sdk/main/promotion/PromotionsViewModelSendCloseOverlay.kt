/*
 * Sends a close-overlay view event through the model, only when the promotion is null.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.Overlay

internal class PromotionsViewModelSendCloseOverlay(private val model: PromotionsViewModel) {
    suspend operator fun invoke(promotion: Promotion?) {
        // A non-null promotion returns without sending anything.
        if (promotion == null) {
            model._viewEvents.send(Overlay.CloseOverlay)
        }
    }
}
