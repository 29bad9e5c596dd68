/*
 * Maps the provider's four dispatcher slots onto the standard kotlinx.coroutines dispatchers;
 * unconfined starts work in the caller's thread until its first suspension.
 */
package io.melsator.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The standard coroutine dispatchers; ui is the Android main thread.
 */
class SLRCoroutineDispatcherProviderImpl : SLRCoroutineDispatcherProvider {
    override val default: CoroutineDispatcher = Dispatchers.Default
    override val ui: CoroutineDispatcher = Dispatchers.Main
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
}
