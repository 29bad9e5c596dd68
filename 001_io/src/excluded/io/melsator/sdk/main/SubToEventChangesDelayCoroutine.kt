/*
 * Hides the stream at once, waits one second, then sets visibility from model.mustShowStream(),
 * choosing the current stream mode only when showing is allowed.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.delay

internal class SubToEventChangesDelayCoroutine(
    private val model: MelsaTorViewModel,
) {
    suspend fun run() {
        model.updateState { it.copy(mustShowStream = false, streamMode = MelsaTorMainState.StreamMode.Hidden) }
        delay(1000)
        model.updateState {
            it.copy(
                mustShowStream = model.mustShowStream(),
                streamMode = if (model.mustShowStream()) model.getCurrentStreamMode() else MelsaTorMainState.StreamMode.Hidden)
        }
    }
}
