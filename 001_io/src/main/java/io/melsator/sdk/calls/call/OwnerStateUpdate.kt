/*
 * Reducer that, from an owner, sets the title to its UI name, clears isManaged and refreshes both
 * tooltips via the view model.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.model.calls.WatchPartyOwner
import io.melsator.sdk.model.calls.getUiName

internal class OwnerStateUpdate(
    private val owner: WatchPartyOwner,
    private val viewModel: WatchPartyViewModel
) : (WatchPartyState) -> WatchPartyState {
    /**
     * isOwner is true only when access is non-null and the owner flag is set.
     */
    override fun invoke(state: WatchPartyState) =
        state.copy(
            title = owner.getUiName(viewModel.context),
            isManaged = false,
            portrait = viewModel.loadPortraitTooltip(),
            landscape = viewModel.loadLandscapeTooltip(),
            isOwner = (owner.data.access != null && owner.data.isOwner)
        )
}
