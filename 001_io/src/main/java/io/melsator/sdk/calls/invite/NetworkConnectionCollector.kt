/*
 * Each connectivity value emitted is stored in the invite state through a
 * NetworkConnectionUpdateLambda reducer.
 */
package io.melsator.sdk.calls.invite

import kotlinx.coroutines.flow.FlowCollector

internal class NetworkConnectionCollector(private val viewModel: WatchPartyInviteViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState(reducer = NetworkConnectionUpdateLambda(value))
    }
}
