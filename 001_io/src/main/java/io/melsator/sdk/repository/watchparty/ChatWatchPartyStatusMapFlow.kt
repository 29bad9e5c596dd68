/*
 * Hand-written cold flow that works like a map over an untyped upstream. Nothing runs until
 * collect, each collect runs the upstream again, and upstream errors reach the caller unchanged.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchPartyStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream value to a [WatchPartyStatus] of the given chat. */
class ChatWatchPartyStatusMapFlow(private val upstream: Flow<Any?>,
        private val chatId: String) : Flow<WatchPartyStatus> {
  override suspend fun collect(collector: FlowCollector<WatchPartyStatus>) {
    // The chatId is passed to every collector, so a null upstream status becomes an empty status
    // for this chat.
    upstream.collect(ChatWatchPartyStatusMapCollector(collector, chatId))
  }
}
