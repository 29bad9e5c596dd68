/*
 * Converts each incoming ServerMeta to a Topic using whatever id the shared ref holds at that
 * moment, so the ref must be filled first.
 */
package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.toTopic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import pbx.Model

class TopicMapCollector<T>(
    private val collector: FlowCollector<Topic>,
    private val topicId: Ref.ObjectRef<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as Model.ServerMeta).toTopic(topicId.element))
    }
}
