/*
 * Suspend selector that reads organizationSettings from state, implemented by delegating to a
 * lambda.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.OrganizationSettings

internal class OrganizationSettingsSelector : suspend (State) -> OrganizationSettings? by {
    it.organizationSettings
}
