/*
 * Plays the view's win animation when run, only if the result is a win.
 */
package io.melsator.sdk.main.notifications.predictions

internal class ShowWinRunnable(
    private val view: MastersNotifications.NotificationPredictionResultView,
) : Runnable {
    override fun run() {
        if (view.win) {
            view.playWinAnimation()
        }
    }
}
