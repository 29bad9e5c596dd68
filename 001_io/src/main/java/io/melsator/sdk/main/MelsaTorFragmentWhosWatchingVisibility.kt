/*
 * Suspends, then sets whether the slWhosWatchingBtn view is visible from login state, the overlay
 * flags and the filtered notifications; it must run inside a coroutine.
 */
package io.melsator.sdk.main

import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.games.question.view.hasSinglePredictionNotification
import io.melsator.sdk.main.notifications.filterNotifications

import kotlinx.coroutines.delay

internal suspend fun MelsaTorFragment.whosWatchingVisibility(
    time: Long,
    translateAnimation: Boolean,
    animate: Boolean
) {
    // Waits time milliseconds first, so the state read below is the one current after the wait.
    delay(time)
    val isPortrait = requireContext().isScreenPortrait()
    val state = viewModel.currentState
    val notifications = state.notifications.applyNotificationModeFilter()
        .filterNotifications(overlayNavigator?.currentDestination?.id, isPortrait)

    val hasPredictions = notifications.hasSinglePredictionNotification()

    binding.slWhosWatchingBtn.run {
        show(true)
        if (isPortrait) {
            // In portrait it needs login, no overlays, and either no notifications or
            // hasPredictions.
            val isVisible = state.userLoggedIn && !isOverlayShown && !isTopOverlayShown && (
                    notifications.isEmpty() || hasPredictions)
            if (translateAnimation) show(isVisible) else visible(isVisible, animate)
        } else {
            // Landscape inverts the prediction case: hasPredictions hides the button, while other
            // notifications do not.
            val isVisible =
                state.userLoggedIn && !isOverlayShown
                        && !isTopOverlayShown && !hasPredictions
            if (translateAnimation) show(isVisible) else visible(isVisible, animate)
        }
    }

}
