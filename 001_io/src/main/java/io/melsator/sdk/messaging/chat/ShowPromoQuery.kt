/*
 * Reads the promo held in chat state, which is null when no promo is set.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.messaging.common.MessengerPromo

internal class ShowPromoQuery {

    suspend operator fun invoke(
        state: ChatState
    ): MessengerPromo?
            = state.promo
}
