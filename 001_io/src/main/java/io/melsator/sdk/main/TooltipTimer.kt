/*
 * Waits duration milliseconds and then asks the model for the next tooltip; if the coroutine is
 * cancelled during the delay, that call never happens.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TooltipTimer(
    private val duration: Long,
    private val model: MelsaTorViewModel
) : suspend (CoroutineScope) -> Unit  {

    override suspend operator fun invoke(p1: CoroutineScope) {
        delay(duration)
        model.getNextTooltip()
    }

}
