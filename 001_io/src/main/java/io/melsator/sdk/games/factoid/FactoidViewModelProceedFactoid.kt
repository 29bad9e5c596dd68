/*
 * Waits 200 ms, sends StartPlay if the factoid autoplays, then either shows the close icon at once
 * or first counts down closeTimer.seconds. After the countdown it may also send Close.
 */
package io.melsator.sdk.games.factoid

import io.melsator.common.mvi.PlayerEvents
import io.melsator.sdk.model.games.Factoid
import kotlinx.coroutines.delay

internal suspend fun FactoidViewModel.proceedFactoidTimer(factoid: Factoid) {
    delay(200)

    if (factoid.autoPlayVideo) {
        _viewEvents.send(PlayerEvents.StartPlay)
    }

    // Returning here skips the countdown and any automatic close.
    if (showCloseButtonAlways) {
        updateState { copy(closeIconVisible = true) }
        return
    }

    val closeTimer = factoid.closeTimer
    var secondsRemain = closeTimer.seconds

    // Count down once per second before the close button is shown.
    repeat(closeTimer.seconds) {
        // With 3 seconds this shows 3, 2, 1 at one-second steps, and the icon appears about 3.2 s
        // after the first number. With 0, repeat never runs and the icon follows after 200 ms.
        updateState { copy(countDown = secondsRemain.toString()) }
        secondsRemain--
        delay(1000)
    }

    delay(200)
    updateState { copy(closeIconVisible = true) }
    if (closeTimer.closeTimerAuto) {
        _viewEvents.send(PlayerEvents.Close)
    }
}
