/*
 * Decorates another collector as a filter step and passes on unchanged every WatchParty it
 * accepts; ProceedWatchPartyFilterFlow uses it.
 */
package io.melsator.sdk.calls.details

import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.FlowCollector

internal class ProceedWatchPartyFilterCollector(private val collector: FlowCollector<WatchParty>) :
    FlowCollector<WatchParty> {
    override suspend fun emit(value: WatchParty) {
        // Parties without an owner are skipped
        if (value.owner != null) {
            collector.emit(value)
        }
    }
}
