/*
 * Narrows an Info flow to one topic and one kind of info by collecting the source through a
 * WatchPartyMessageFilterCollector created for each collect call.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyMessageFilterFlow(
    private val source: Flow<Info>,
    private val topicId: String,
    private val infoWhat: InfoWhat,
) : Flow<Info> {
    override suspend fun collect(collector: FlowCollector<Info>) {
        source.collect(WatchPartyMessageFilterCollector(collector, topicId, infoWhat))
    }
}
