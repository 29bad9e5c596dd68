/*
 * Maps each upstream value to a pair of its chatUserId and its content decoded as a JSON string,
 * with no value dropped.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.messaging.Info
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlin.Pair

class ChatUserContentMapCollector<T>(
    private val collector: FlowCollector<Pair<String, String>>,
) : FlowCollector<T> {
    /**
     * Content must be non-null, or the !! throws; ChatContentFilterFlow drops such values.
     * Example: content "\"hi\"" gives "hi", content "null" gives "", and content hi gives "" plus
     * a warning.
     */
    override suspend fun emit(value: T) {
        value as Info
        collector.emit(
            Pair(
                value.chatUserId,
                // content is a JSON-encoded string; a failed parse yields an empty string
                value.content!!.let { content ->
                    runCatching { json.decodeFromString(String.serializer().nullable, content) }
                        .onFailure {
                            // Empty content also fails to parse but is not logged.
                            if (content.isNotEmpty()) {
                                SLRLog.w("JsonUtil", "json parsing exception:  $content")
                                it.printStackTrace()
                            }
                        }
                        .getOrNull()
                }.orEmpty()
            )
        )
    }
}
