/*
 * Casts every upstream value to a pair of topic and contact lists and forwards it.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.FlowCollector

internal class GetDataFlowPairCollector(
    private val collector: FlowCollector<Pair<List<Topic>, List<TinodeContact>>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // At runtime only the Pair type is checked, so wrong element types fail later, where the
        // lists are read.
        collector.emit(value as Pair<List<Topic>, List<TinodeContact>>)
    }
}
