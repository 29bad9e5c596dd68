/*
 * Wraps an upstream flow of online contact id sets so every collector receives them through
 * NewContactsOnlineCollector, which removes already-viewed ids.
 */
package io.melsator.sdk.repository.tinodecontacts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NewContactsOnlineFlow(
    private val flow: Flow<Set<String>>,
    private val impl: TinodeContactRepoImpl
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        flow.collect(NewContactsOnlineCollector(collector, impl))
    }
}
