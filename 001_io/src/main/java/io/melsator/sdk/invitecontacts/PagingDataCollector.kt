/*
 * Flow collector that pushes each emitted batch of paging data into the view model's state,
 * replacing whatever paging data the state held before.
 */
package io.melsator.sdk.invitecontacts

import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem
import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataCollector(
    private val viewModel: InviteContactsViewModel,
) : FlowCollector<PagingData<AnyListItem>> {
    override suspend fun emit(value: PagingData<AnyListItem>) {
        viewModel.updateState(reducer = PagingDataStateUpdate(value))
    }
}
