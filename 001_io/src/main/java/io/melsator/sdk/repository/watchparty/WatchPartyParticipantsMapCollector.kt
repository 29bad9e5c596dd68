/*
 * Mapping step made for each collection of WatchPartyParticipantsMapFlow. One topic goes
 * downstream for each upstream value, in order and without buffering.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchPartyParticipantsRelation
import io.melsator.sdk.model.calls.toDomain
import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.flow.FlowCollector

/** Converts each participants relation to its domain [Topic] and passes it on. */
class WatchPartyParticipantsMapCollector<T>(private val downstream: FlowCollector<Topic>):
        FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // The cast is unchecked at compile time; any upstream value that is not a participants
    // relation, null included, throws ClassCastException and ends collection.
    val it: WatchPartyParticipantsRelation = value as WatchPartyParticipantsRelation
    val topic = it.toDomain()
    // Emitting suspends until the downstream collector has handled the topic, so upstream is held
    // back meanwhile.
    downstream.emit(topic)
  }
}
