/*
 * Exposes an untyped flow as a flow of pairs of topic and contact lists by collecting it through a
 * GetDataFlowPairCollector, which casts each value.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetDataFlowPair(
    private val flow: Flow<Any?>
) : Flow<Pair<List<Topic>, List<TinodeContact>>> {

    override suspend fun collect(collector: FlowCollector<Pair<List<Topic>, List<TinodeContact>>>) {
        flow.collect(GetDataFlowPairCollector(collector))
    }
}
