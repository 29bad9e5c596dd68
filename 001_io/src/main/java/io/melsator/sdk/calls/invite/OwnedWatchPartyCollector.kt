package io.melsator.sdk.calls.invite

import io.melsator.sdk.model.calls.WatchParty

import kotlinx.coroutines.flow.FlowCollector

// Passes on only watch parties that have an owner.
class OwnedWatchPartyCollector(private val collector: FlowCollector<WatchParty>) :
    FlowCollector<WatchParty> {
    override suspend fun emit(value: WatchParty) {
        // Watch parties without an owner are dropped silently, and nothing else is emitted in
        // their place.
        if (value.owner != null) {
            collector.emit(value)
        }
    }

}
