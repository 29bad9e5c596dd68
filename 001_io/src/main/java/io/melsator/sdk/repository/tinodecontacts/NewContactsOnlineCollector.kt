package io.melsator.sdk.repository.tinodecontacts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a collector so each emitted set drops contacts already in viewedNewContactsOnline, read
 * fresh on every emission.
 */
internal class NewContactsOnlineCollector(
    private val collector: FlowCollector<Set<String>>,
    private val impl: TinodeContactRepoImpl
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        // Only pass on online contacts the user has not viewed yet
        val newContacts = value.filterNot { impl.viewedNewContactsOnline.value.contains(it) }.toSet()
        collector.emit(newContacts)
    }
}
