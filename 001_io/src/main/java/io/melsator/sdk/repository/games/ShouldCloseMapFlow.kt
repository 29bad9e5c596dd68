/*
 * Turns a flow of strings into a flow of Booleans by wrapping each downstream collector in
 * ShouldCloseMapCollector, so every upstream string arrives as true.
 */
package io.melsator.sdk.repository.games

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShouldCloseMapFlow(
    private val upstream: Flow<String>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this@ShouldCloseMapFlow.upstream
            .collect(
                collector = ShouldCloseMapCollector(collector = collector)
            )
    }
}
