/*
 * Ends the watch party when a managed group session is released for the view model's current
 * topic.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.session.ManagedGroupSessionEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ManagedGroupReleasedCollector(
    private val viewModel: WatchPartyViewModel
) : FlowCollector<ManagedGroupSessionEvent> {
    override suspend fun emit(event: ManagedGroupSessionEvent) {
        // All three must hold: a Released event, a matching topic id, and a state still marked
        // active. No end call is made once the state is inactive.
        if (
            event is ManagedGroupSessionEvent.Released &&
            viewModel.topicId == event.id &&
            viewModel.currentState.isActive
        ) {
            viewModel.endWatchParty(
                tag = "ManagedGroupSessionEvent.Released"
            )
        }
    }
}
