/*
 * Wraps a downstream Info collector and forwards a value only when its what field is one of two
 * InfoWhat kinds; other values are dropped without notice.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat

import kotlinx.coroutines.flow.FlowCollector

internal class InfoFilterCollector(
    private val collector: FlowCollector<Info>
) : FlowCollector<Info> {

    // Only read and receive notifications are passed on.
    override suspend fun emit(value: Info) {
        if (value.what in arrayOf(InfoWhat.READ, InfoWhat.RECV)) {
            collector.emit(value)
        }
    }

}
