/*
 * Wraps a flow so that each collection runs the upstream through ProceedWatchPartyFilterCollector,
 * and collectors receive only parties that have an owner.
 */
package io.melsator.sdk.calls.details

import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProceedWatchPartyFilterFlow(private val flow: Flow<WatchParty>) :
    Flow<WatchParty> {
    override suspend fun collect(collector: FlowCollector<WatchParty>) {
        flow.collect(ProceedWatchPartyFilterCollector(collector))
    }
}
