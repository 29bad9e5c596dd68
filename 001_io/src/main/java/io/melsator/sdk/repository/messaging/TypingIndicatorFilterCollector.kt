/*
 * Defines two collector wrappers: one passes typing indicators for a given topic id, or all of
 * them when no id is set; the other casts each value to Info and passes only InfoWhat.KP events
 * from users other than the session's own user.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.TypingIndicator
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorFilterCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards TypingIndicator>,
    private val topicId: String?
) : FlowCollector<@JvmSuppressWildcards TypingIndicator> {

    override suspend fun emit(value: TypingIndicator) {
        if (null == topicId || value.topicId == topicId) {
            collector.emit(value)
        }
    }
}

internal class TypingIndicatorFilterFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val repo: MessagingRepoImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that isn't an Info throws ClassCastException here, which ends the collection.
        value as Info
        // typing events from other users only
        if (value.what == InfoWhat.KP && value.chatUserId != repo.session.tinodeUserId) {
            collector.emit(value)
        }
    }
}
