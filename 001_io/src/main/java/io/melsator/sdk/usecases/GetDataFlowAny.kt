/*
 * Wraps an untyped flow so that each collection goes through a GetDataFlowAnyCollector, which
 * drops values that are not pairs.
 */
package io.melsator.sdk.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDataFlowAny(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(GetDataFlowAnyCollector(collector))
    }
}
