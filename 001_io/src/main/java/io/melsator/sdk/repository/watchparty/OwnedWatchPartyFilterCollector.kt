/*
 * Filtering step behind OwnedWatchPartyFilterFlow, made fresh for each collection.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only watch parties that have an owner. */
class OwnedWatchPartyFilterCollector<T>(private val downstream: FlowCollector<WatchParty>) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // From OwnedWatchPartyFilterFlow, T is WatchParty, so this cast cannot fail there.
    val it: WatchParty = value as WatchParty
    // Parties with a null owner are dropped without an emission, so the downstream collector may
    // receive nothing at all.
    if (it.owner != null) {
      downstream.emit(it)
    }
  }
}
