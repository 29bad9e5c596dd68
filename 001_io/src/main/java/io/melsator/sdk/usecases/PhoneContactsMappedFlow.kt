/*
 * A cold flow: each collect runs the source Tinode contact lists through
 * PhoneContactsFlatMapCollector and emits the flattened strings to the given collector.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneContactsMappedFlow(
    private val source: Flow<List<TinodeContact>>,
    private val useCase: InviteContactsUseCase
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(PhoneContactsFlatMapCollector(collector, useCase))
    }
}
