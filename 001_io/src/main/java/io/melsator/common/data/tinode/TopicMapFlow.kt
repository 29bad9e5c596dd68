package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.Topic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**This flow maps each ServerMeta of the given flow to a Topic with the stored topic id*/
class TopicMapFlow(
    private val source: Flow<Any?>,
    private val topicId: Ref.ObjectRef<String>
) : Flow<Topic> {
    /**
     * The topic id is read from the shared ref each time a value is emitted, so a later change to
     * the ref shows up in later topics.
     */
    override suspend fun collect(collector: FlowCollector<Topic>) {
        source.collect(TopicMapCollector<Any?>(collector, topicId))
    }
}
