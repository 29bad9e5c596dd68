/*
 * Shared delays (200 ms before video start or close, 1 s per tick) and a reducer that sets both
 * the countdown text and the skip visibility.
 */
package io.melsator.sdk.main.promotion

internal const val StartPromotionVideoDelayMillis = 200L
internal const val PromotionTimerTickDelayMillis = 1_000

internal class PromotionCountDownUpdate(
    private val countDown: String,
    private val isSkipVisible: Boolean
) : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState =
        state.copy(
            countDown = countDown,
            isSkipVisible = isSkipVisible
        )
}
