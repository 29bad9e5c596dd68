/*
 * Pairs the state's button with the promotion's send-to-user button; either may be null.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.SendToUserButton

internal object PromotionsViewModelButton {
    operator fun invoke(state: PromotionState): Pair<CTAButton?, SendToUserButton?> {
        // Any null link in this chain yields null.
        val sendToUserButton: SendToUserButton? = state.promotion?.options?.sendToUserButton
        return Pair(state.button, sendToUserButton)
    }
}
