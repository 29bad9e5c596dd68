/*
 * Decides which notifications may show on the current screen, and holds dismiss delays and the
 * animation length in milliseconds.
 */
@file:JvmName("NotificationsLayoutKt")

package io.melsator.sdk.main.notifications

import io.melsator.sdk.R
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

const val TAG = "NotificationsLayout"
private const val PREDICTIONS_RESULT_DISMISS_INTERVAL = 14_000L
private const val GAMES_DISMISS_INTERVAL = 60000L
private const val DISMISS_INTERVAL = 8000L
private const val ANIMATION_DURATION = 350L

fun List<Notification>.filterNotifications(
    destinationId: Int?,
    isScreenPortrait: Boolean,
): List<Notification> {
    // a game onboarding/end notification is shown alone when the current screen allows it
    val notification = this.firstOrNull {
        it.type == NotificationType.GameOnboarding || it.type == NotificationType.GameEnd
    }?.run {
        if (isScreenPortrait) {
            // Only the first game onboarding or end notification is checked; in portrait it wins
            // unless the destination is one of these four screens, and a null destination passes.
            if (!listOf(
                    R.id.fragmentGamesInvite,
                    R.id.fragmentGamesOnboarding,
                    R.id.fragmentUserName,
                    R.id.fragmentWatchParty,
                ).contains(destinationId)
            ) return@run this
        }
        if (!isScreenPortrait) {
            // In landscape it wins only on the home screen.
            if (destinationId == R.id.fragmentHome) return@run this
        }
        null
    }
    return notification?.let {
        listOf(it)
    } ?: filter {
        !(destinationId == R.id.fragmentGamesOnboarding &&
                it.type.isGameOrPromotionNotification())
    }.filter {
        it.type != NotificationType.GameOnboarding
    }
}
