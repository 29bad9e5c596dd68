/*
 * Cold flow that works like a map from an untyped upstream to topics. It adds no buffering, and
 * upstream errors reach the collector unchanged.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream participants relation to a [Topic]. */
class WatchPartyParticipantsMapFlow(private val upstream: Flow<Any?>) :
        Flow<Topic> {
  /**
   * Each collect subscribes to the upstream anew, and each relation is converted separately to a
   * topic.
   */
  override suspend fun collect(collector: FlowCollector<Topic>) {
    upstream.collect(WatchPartyParticipantsMapCollector(collector))
  }
}
