package io.melsator.sdk.repository.games

import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores the value itself, so any emission, including null when T is nullable, becomes true.
 */
class ShouldCloseMapCollector<T : kotlin.Any?> (
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    // Every upstream value is mapped to true
    override suspend fun emit(value: T) {
        this.collector
            .emit(value = true)
    }
}
