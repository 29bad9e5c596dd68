package io.melsator.sdk.main

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.main.notifications.isGameHistoryNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.notificationPromotionsType
import kotlinx.coroutines.delay

private const val TOOLTIP_INTERVAL_DELAY = 5000L // 5 seconds
private const val CREATE_SOLO_WP_NOTIFICATION_DELAY = 10 * 60 * 1000L // 10 minutes in milliseconds
private const val DEFAULT_DUCKING_LEVEL  = 0.1F // 10%
private const val TAG = "MelsaTorViewModel"

/**
 * The state is a lambda so it is read after the delay; an empty list is returned unchanged without
 * reading it.
 */
suspend fun List<Notification>.filterNotification(state: () -> MelsaTorNavigatorState): List<Notification> {
    var result = this

    // Waits one second before reading navigator state, so the filter sees where navigation settled
    // rather than the moment the list arrived.
    delay(1000)
    if (result.isNotEmpty()) {
        val navigatorState = state.invoke()
        SLRLog.i(TAG, "filterNotification MelsaTorNavigatorState $navigatorState notifications $result")
        val types = navigatorState.notificationsTypeShown
        // No shown notification types counts both as a promotion context and as a non-promotion
        // context below.
        val isNoOverlay = types.isEmpty()
        val isNotificationsPromotionsTypeShown = types.isNotEmpty() && types.any { notificationPromotionsType.contains(it) }
        val isPromotionShown = isNotificationsPromotionsTypeShown || isNoOverlay
        // Promotions win only when no overlay is shown and at least one promotion is present; then
        // everything else is dropped.
        if (isPromotionShown && !navigatorState.isAnyOverlayShown &&
            result.any { notificationPromotionsType.contains(it.type) }
        ) {
            result = result.filter { notificationPromotionsType.contains(it.type) }
        } else {
            // Nothing is shown over the web view screen.
            if (navigatorState.currentDestinationId == R.id.fragmentWebView) {
                result = emptyList()
            } else if ((types.isNotEmpty() && types.any { !notificationPromotionsType.contains(it) }) || isNoOverlay) {
                // With no overlay and no top sheet, promotions are removed and the rest pass.
                if (isNoOverlay && !navigatorState.isTopShown) {
                    result = result.filterNot { notificationPromotionsType.contains(it.type) }
                } else {
                    if (navigatorState.isTopShown) {
                        // Over a question only game history notifications pass; over a factoid,
                        // further factoids are held back.
                        if (navigatorState.currentTopDestinationId == R.id.fragmentQuestion) {
                            result = result.filter { isGameHistoryNotification(it.type) }
                        } else if (navigatorState.currentTopDestinationId == R.id.fragmentFactoid ||
                            navigatorState.currentTopDestinationId == R.id.fragmentFactoidTweet
                        ) {
                            result = result.filterNot { notification ->
                                arrayOf(NotificationType.Factoid, NotificationType.FactoidTweet).contains(
                                    notification.type
                                )
                            }
                        } else {
                            result = emptyList()
                        }
                    } else {
                        // Without a top sheet, only types the current overlay already shows are
                        // kept.
                        result = result.filter { notification ->
                            navigatorState.notificationsTypeShown.contains(notification.type)
                        }
                    }
                }
            }
        }
    }
    return result
}
