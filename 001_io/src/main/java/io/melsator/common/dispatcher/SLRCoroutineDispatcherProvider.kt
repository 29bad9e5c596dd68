/*
 * Contract exposing four coroutine dispatchers (default, UI, IO and unconfined) for injection.
 */
package io.melsator.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher

interface SLRCoroutineDispatcherProvider {
    val default: CoroutineDispatcher
    val ui: CoroutineDispatcher
    val io: CoroutineDispatcher
    val unconfined: CoroutineDispatcher
}
