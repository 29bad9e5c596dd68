/*
 * Wraps an upstream watch party flow so each collector sees only parties whose owner is non-null,
 * dropping the rest.
 */
package io.melsator.sdk.calls.invite

import io.melsator.sdk.model.calls.WatchParty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OwnedWatchPartyFlow(private val upstream: Flow<WatchParty>) : Flow<WatchParty> {
    override suspend fun collect(collector: FlowCollector<WatchParty>) {
        upstream.collect(OwnedWatchPartyCollector(collector))
    }
}
