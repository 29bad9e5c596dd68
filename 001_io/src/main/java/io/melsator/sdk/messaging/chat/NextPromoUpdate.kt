/*
 * State reducer that sets the promo to show; a null promo clears it, and other fields stay
 * unchanged.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.messaging.common.MessengerPromo

internal class NextPromoUpdate(private val promo: MessengerPromo?) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(updateState: ManagedChatState): ManagedChatState =
        updateState.copy(promo = promo)
}
