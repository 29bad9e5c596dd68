/*
 * Runs the close countdown once per second, publishing the current value through
 * PromotionSecondsUpdate, which shares the mutable counter. When the count ends, it either shows
 * the close icon or, when auto-close is set, clears the countdown and sends Close. On both paths
 * it sets model.timerJob to null.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.PlayerEvents
import io.melsator.sdk.model.games.CloseTimer
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal class PromotionTimerLoop(
    private val seconds: Int,
    private val model: PromotionsViewModel,
    private val isAutoPlay: Boolean,
    private val timer: CloseTimer
) {

    suspend fun run() {
        val seconds = Ref.IntRef()
        seconds.element = this.seconds
        // The loop includes zero: starting at 3, it shows 3, 2, 1 and 0 before it exits.
        while (seconds.element >= 0) {
            model.updateState(PromotionSecondsUpdate(seconds))
            // With autoplay the countdown only advances while the video plays or after it has ended
            if (model.videoPlayer == null || !isAutoPlay || (isAutoPlay && (model.isVideoEnded || model.isVideoPlaying))) {
                seconds.element -= 1
            }
            delay(PromotionTimerTickDelayMillis.toLong())
        }

        if (!timer.closeTimerAuto) {
            model.updateState(ShowPromotionSkip)
            model.timerJob = null
            return
        }

        model.updateState(ClearPromotionSkip)
        delay(StartPromotionVideoDelayMillis)
        model._viewEvents.send(PlayerEvents.Close)
        model.timerJob = null
    }
}
