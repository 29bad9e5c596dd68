package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val repo: MessagingRepoImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be an Info; anything else throws ClassCastException here and ends the
        // collection.
        value as Info
        // typing events from other users only
        if (value.what == InfoWhat.KP && value.chatUserId != repo.session.tinodeUserId) {
            collector.emit(value)
        }
    }
}
