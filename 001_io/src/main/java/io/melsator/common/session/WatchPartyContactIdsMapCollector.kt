/*
 * Maps each watch party state to the set of its contacts' chatUserId values, so duplicate ids
 * collapse, and passes it downstream.
 */
package io.melsator.common.session

import io.melsator.sdk.calls.call.WatchPartyState
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyContactIdsMapCollector(
    private val downstream: FlowCollector<Set<String>>
) : FlowCollector<WatchPartyState> {
    override suspend fun emit(value: WatchPartyState) {
        downstream.emit(value.contacts.map { it.chatUserId }.toSet())
    }
}
