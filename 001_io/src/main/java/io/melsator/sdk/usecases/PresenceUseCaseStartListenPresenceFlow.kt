/*
 * Wraps a presence flow as a Flow<Unit>: collecting it collects the source through the dispatching
 * collector, so handlers run only while someone collects.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.tinodecontact.TinodePres
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PresenceUseCaseStartListenPresenceFlow(
    private val flow: Flow<TinodePres>,
    private val puc: PresenceUseCase
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            PresenceUseCaseStartListenPresenceCollector(collector = collector, puc =  puc)
        )
    }

}
