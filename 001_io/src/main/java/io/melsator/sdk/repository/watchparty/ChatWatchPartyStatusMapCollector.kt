/*
 * Mapping step made for each collection of ChatWatchPartyStatusMapFlow. Each upstream value
 * becomes one status for the fixed chat and goes straight to the downstream collector, with no
 * buffering.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchPartyStatus
import kotlinx.coroutines.flow.FlowCollector

/** Passes each status on, replacing a missing one with an empty status for the chat. */
class ChatWatchPartyStatusMapCollector<T>(private val downstream: FlowCollector<WatchPartyStatus>,
        private val chatId: String) : FlowCollector<T> {
  /**
   * Runs once per upstream value, in upstream order.
   */
  override suspend fun emit(`value`: T) {
    // Null is a legal upstream value here, but a non-null value of another type still throws
    // ClassCastException.
    val it: WatchPartyStatus? = value as WatchPartyStatus?
    val status = it ?: WatchPartyStatus(chatId, emptyList())
    // A null upstream value yields, for example, a status with this chatId and no entries, never a
    // skipped emission.
    downstream.emit(status)
  }
}
