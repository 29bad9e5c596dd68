/*
 * Flow collector that turns each emitted connectivity flag into a state update on the view model.
 */
package io.melsator.sdk.invitecontacts

import kotlinx.coroutines.flow.FlowCollector

internal class NetworkConnectionCollector(
    private val viewModel: InviteContactsViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState(reducer = NetworkConnectionStateUpdate(value))
    }
}
