/*
 * Makes a sender suspend until the call can take more, woken through onReady.
 */
package io.melsator.common.data.grpc

import kotlinx.coroutines.channels.Channel

/**
 * Lets a sender wait until the call can take another message. onReady may fire before or after
 * the wait starts, so the signal is kept (conflated) and the call's own ready flag decides.
 */
class Readiness(private val isReallyReady: () -> Boolean) {

    private val signal = Channel<Unit>(Channel.CONFLATED)

    fun onReady() {
        signal.trySend(Unit)
    }

    suspend fun suspendUntilReady() {
        // The flag is checked first, so a call that is already ready returns without waiting on
        // the signal.
        while (!isReallyReady()) {
            signal.receive()
        }
    }
}
