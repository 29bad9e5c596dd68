/*
 * Passes through only Info values whose topic equals topicId and whose what equals infoWhat; any
 * other value is dropped without error, so downstream may receive nothing at all.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat

import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyMessageFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val topicId: String,
    private val infoWhat: InfoWhat,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val info = value as Info
        if (info.topic == topicId && info.what == infoWhat) {
            downstream.emit(value)
        }
    }
}
