/*
 * Flow collector that hands each emitted user, null included, to the view model's updateState as a
 * SubToUserUpdateUser reducer, with true as the first argument.
 */
package io.melsator.auth.ui.content

import io.melsator.sdk.MelsaTorDemo
import kotlinx.coroutines.flow.FlowCollector

private class SubToUserUpdatesCollector(
    private val viewModel: AuthProfileViewModel
) : FlowCollector<MelsaTorDemo.User?> {
    override suspend fun emit(value: MelsaTorDemo.User?) {
        viewModel.updateState(true, SubToUserUpdateUser(value))
    }
}
