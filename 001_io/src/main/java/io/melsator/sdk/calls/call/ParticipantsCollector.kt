/*
 * Handles each emitted Topic by requesting the stream on the first one, then reprocessing
 * participants whenever the topic changes.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsCollector(private val hostAppNotified: Ref.BooleanRef, private val viewModel: WatchPartyViewModel) : FlowCollector<Topic> {

    override suspend fun emit(value: Topic) {
        // The flag is set even when the stream id is null, so the stream is never requested later.
        if (hostAppNotified.element != true) {
            hostAppNotified.element = true
            value.watchPartyStreamId?.let { viewModel.requestStream?.invoke(it) }
        }

        SLRLog.i("WatchPartyViewModel", "observeWatchPartyTopic ${value.participants.map { p -> p.chatUserId to p.externalId }}")
        // Equal topics skip processing and the status refresh.
        if (viewModel.topic != value) {
            viewModel.topic = value
            viewModel.processParticipants(value)
            viewModel.statusLive("observeParticipants")
        }
    }
}
