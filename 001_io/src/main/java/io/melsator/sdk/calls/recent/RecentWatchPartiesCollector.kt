/*
 * Converts each emitted list of watch parties to UI items and stores them as the state's recent
 * list.
 */
package io.melsator.sdk.calls.recent

import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.FlowCollector

internal class RecentWatchPartiesCollector(private val model: WatchPartyRecentViewModel) :
    FlowCollector<List<WatchParty>> {
    override suspend fun emit(recent: List<WatchParty>) {
        val recentUI = recent.toRecentUI(context = model.context)
        // Each emission replaces the whole recent list rather than merging with the previous one.
        model.updateState { it.copy(recent = recentUI) }
    }
}
