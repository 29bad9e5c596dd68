/*
 * Listens to watch party repository events and ends the view model's watch party when an Ended
 * event carries the same id as its topic.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.repository.watchparty.WatchPartyRepo

import kotlinx.coroutines.flow.FlowCollector

internal class EndedEventCollector(
    private val viewModel: WatchPartyViewModel
) : FlowCollector<WatchPartyRepo.Event> {

    override suspend fun emit(event: WatchPartyRepo.Event) {
        // Other event types, and Ended events for other ids, are ignored.
        if (event is WatchPartyRepo.Event.Ended &&
            viewModel.topicId == event.id
        ) {
            viewModel.endWatchParty(
                tag = "closeActiveWatchParty"
            )
        }
    }
}
