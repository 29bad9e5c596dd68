/*
 * Flow collector that turns each emitted list of selected contact ids into an invited-ids update
 * on the view model.
 */
package io.melsator.sdk.invitecontacts

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedContactIdsCollector(
    private val viewModel: InviteContactsViewModel,
) : FlowCollector<List<Int>>{
    override suspend fun emit(value: List<Int>) {
        viewModel.updateState(reducer = SelectedContactIdsStateUpdate(value))
    }
}
