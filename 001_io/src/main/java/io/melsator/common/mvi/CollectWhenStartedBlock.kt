/*
 * Suspends while collecting, passing each emitted value to block via CollectWhenStartedCollector.
 */
package io.melsator.common.mvi

import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.collectWhenStartedBlock(block: suspend (T) -> Unit) {
    collect(CollectWhenStartedCollector(block))
}
