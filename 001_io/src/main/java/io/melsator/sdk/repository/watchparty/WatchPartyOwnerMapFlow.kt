/*
 * Cold flow wrapper that routes each upstream value through WatchPartyOwnerMapCollector, which
 * does the mapping. This class adds no buffering, dispatcher change or error handling of its own.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchPartyOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream value to a [WatchPartyOwner]. */
class WatchPartyOwnerMapFlow(private val upstream: Flow<Any?>) :
        Flow<WatchPartyOwner> {
  /**
   * Cold flow: every call subscribes to the upstream again, and each value is mapped by the
   * collector before it reaches the downstream collector.
   */
  override suspend fun collect(collector: FlowCollector<WatchPartyOwner>) {
    upstream.collect(WatchPartyOwnerMapCollector(collector))
  }
}
