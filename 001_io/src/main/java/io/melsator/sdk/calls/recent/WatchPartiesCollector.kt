/*
 * Keeps the watch parties whose isAnyOtherActive is true, converts them to UI items and stores
 * them as the state's active list.
 */
package io.melsator.sdk.calls.recent

import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartiesCollector(private val model: WatchPartyRecentViewModel) :
    FlowCollector<List<WatchParty>> {
    override suspend fun emit(items: List<WatchParty>) {
        val activeUI = items
            .filter { it.isAnyOtherActive }
            .toActiveUI(context = model.context)

        // Each emission replaces the whole active list, so an emission in which no party passes
        // the filter sets it from an empty list.
        model.updateState { it.copy(active = activeUI) }
    }
}
