/*
 * Chooses a factoid or promotion event, waits three seconds, then sends it to the view only if no
 * overlay is showing.
 */
package io.melsator.sdk.main

import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.isLbar
import io.melsator.sdk.model.games.Factoid
import kotlinx.coroutines.delay

internal suspend fun MelsaTorViewModel.checkAvailableQuestion(
    promotion: Promotion?, factoidPair: Pair<String, Factoid>?
) {
    // A null promotion, or one with a notification, falls back to the factoid; if the pair is also
    // null, the function returns without waiting.
    val event = if (promotion == null || promotion.hasNotification) {
        factoidPair?.let {
            OpenFactoid(
                id = it.first, factoid = it.second
            )
        }
    } else {
        OpenPromotion(promotion.type.isLbar())
    } ?: return
    delay(3000)
    // Checked after the delay, since an overlay may have opened while suspended.
    if (!overlayState.isAnyOverlayShown()) {
        _viewEvents.send(event)
    }
}
