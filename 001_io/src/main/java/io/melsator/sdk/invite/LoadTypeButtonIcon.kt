/*
 * Reducer that copies the organization's button icon into the state's organizationUrl.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.model.sdksettings.OrganizationSettings

internal class LoadTypeButtonIcon(
    private val settings: OrganizationSettings,
) : (State) -> State {
    override fun invoke(state: State): State = state.copy(
        organizationUrl = settings.buttonIcon,
    )
}
