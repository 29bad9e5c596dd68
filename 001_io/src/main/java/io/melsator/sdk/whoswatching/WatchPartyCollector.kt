/*
 * Converts each emitted watch-party list into the state's active list. It keeps the parties that
 * match the session's current watch-party id or are flagged isAnyOtherActive, maps them with
 * toActiveUI using the view model context, and stores them through updateState.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.calls.recent.toActiveUI
import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyCollector(private val viewModel: WhosWatchingViewModel) :
    FlowCollector<List<WatchParty>> {

    override suspend fun emit(value: List<WatchParty>) {
        val activeTopicId: String? = viewModel.session.activeWpId.value
        // When activeWpId is null, only parties flagged isAnyOtherActive pass, unless a party's
        // chatId is also null.
        val activeWatchParties = value
            .filter { watchParty ->
                watchParty.data.chatId == activeTopicId || watchParty.isAnyOtherActive
            }
        viewModel.updateState {
            copy(active = activeWatchParties.toActiveUI(viewModel.context))
        }
    }
}
