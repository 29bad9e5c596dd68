/*
 * Adapts an untyped flow into a flow of contact lists: each collection wraps the downstream
 * collector in a ContactsFlowCollector, which filters every emitted list.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContactsFlow(
    private val flow: Flow<Any?>,
    private val useCase: SyncTopicsUseCase
) : Flow<List<TinodeContact>> {

    override suspend fun collect(collector: FlowCollector<List<TinodeContact>>) {
        flow.collect(
            ContactsFlowCollector(
                collector,
                useCase
            )
        )
    }
}
