/*
 * Cold flow wrapper that keeps the parties it lets through in upstream order and lets upstream
 * errors reach the collector unchanged.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filters the upstream watch parties down to those with an owner. */
class OwnedWatchPartyFilterFlow(private val upstream: Flow<WatchParty>) :
        Flow<WatchParty> {
  override suspend fun collect(collector: FlowCollector<WatchParty>) {
    // Cold flow: each collect subscribes to the upstream again and applies the owner check to
    // every party.
    upstream.collect(OwnedWatchPartyFilterCollector(collector))
  }
}
