/*
 * Chooses the next swipe promo to show in the messenger. Tooltips, whose shown flags persist in
 * promoSession, come first. Picking a tooltip also marks its matching hint in hintsStatus, so that
 * hint is skipped later. next() returns the same promo until hide() records it as dismissed.
 */
package io.melsator.sdk.messaging.chat

import androidx.collection.ArrayMap
import io.melsator.common.session.PromoSession
import io.melsator.sdk.messaging.common.MessengerPromo

class MessengerPromoHelper(private val promoSession: PromoSession) {

    /**
     * Hints seen during this helper's lifetime, kept only in memory.
     */
    private val hintsStatus = ArrayMap<MessengerPromo, Boolean>()

    fun next(): MessengerPromo? {
        val messengerPromo = when {
            !promoSession.isMessagingSwipeTooltipDisplayed -> {
                hintsStatus[MessengerPromo.HINT_SWIPE_CLOSE] = true
                MessengerPromo.TOOLTIP_SWIPE_CLOSE
            }

            !promoSession.isMessagingSwipeShowMsgTooltipDisplayed -> {
                hintsStatus[MessengerPromo.HINT_SWIPE_SHOW_MSG] = true
                MessengerPromo.TOOLTIP_SWIPE_SHOW_MSG
            }

            // Only the key's presence matters here. For example, with both tooltips already shown,
            // a new helper yields HINT_SWIPE_CLOSE, then HINT_SWIPE_SHOW_MSG after that hint's
            // hide(), then null.
            hintsStatus[MessengerPromo.HINT_SWIPE_CLOSE] == null ->
                MessengerPromo.HINT_SWIPE_CLOSE

            hintsStatus[MessengerPromo.HINT_SWIPE_SHOW_MSG] == null ->
                MessengerPromo.HINT_SWIPE_SHOW_MSG

            else -> null

        }
        return messengerPromo
    }

    fun hide(promo: MessengerPromo) {
        when (promo) {
            MessengerPromo.TOOLTIP_SWIPE_CLOSE ->
                promoSession.isMessagingSwipeTooltipDisplayed = true

            MessengerPromo.TOOLTIP_SWIPE_SHOW_MSG ->
                promoSession.isMessagingSwipeShowMsgTooltipDisplayed = true

            MessengerPromo.HINT_SWIPE_CLOSE ->
                hintsStatus[MessengerPromo.HINT_SWIPE_CLOSE] = true

            MessengerPromo.HINT_SWIPE_SHOW_MSG ->
                hintsStatus[MessengerPromo.HINT_SWIPE_SHOW_MSG] = true
        }

    }
}
