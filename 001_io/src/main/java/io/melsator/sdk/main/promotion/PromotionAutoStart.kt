/*
 * Starts a promotion: when there is a video and autoplay is on, it sends StartPlay after 200 ms,
 * then handles the close timer. Reducers passed to model.updateState show the first seconds value,
 * and after one second the model's startTimer carries on the count.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.model.games.PromotionOptions
import kotlinx.coroutines.delay

internal class PromotionAutoStart(
    private val options: PromotionOptions,
    private val video: SLRVideo?,
    private val model: PromotionsViewModel
) {

    suspend fun run() {
        if (video != null && options.autoPlayVideo) {
            delay(StartPromotionVideoDelayMillis)
            model._viewEvents.send(PlayerEvents.StartPlay)
        }

        val timer = options.closeTimer ?: return
        // Zero or negative seconds skip the countdown and show the close icon at once.
        if (timer.seconds <= 0) {
            model.updateState(SetPromotionSkipShown)
            return
        }

        model.updateState(SetPromotionTimerText(timer))
        delay(PromotionTimerTickDelayMillis.toLong())

        model.startTimer(timer, timer.seconds, options.autoPlayVideo)
    }
}
