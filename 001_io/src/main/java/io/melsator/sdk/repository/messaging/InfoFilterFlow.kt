/*
 * Wraps an Info flow so that each collection goes through InfoFilterCollector, which filters
 * values before the caller's collector sees them.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InfoFilterFlow(
    private val flow: Flow<Info>
) : Flow<Info> {

    override suspend fun collect(collector: FlowCollector<Info>) {
        flow.collect(InfoFilterCollector(collector))
    }

}
