/*
 * Reducer that reads the shared counter when it is applied, clamped so that -1 after the last tick
 * still shows as 0.
 */
package io.melsator.sdk.main.promotion

import kotlin.jvm.internal.Ref
import kotlin.ranges.coerceAtLeast

internal class PromotionSecondsUpdate(
    private val seconds: Ref.IntRef
) : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState =
        state.copy(countDown = seconds.element.coerceAtLeast(0).toString())
}
