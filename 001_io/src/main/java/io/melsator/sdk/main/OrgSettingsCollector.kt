/*
 * Rebuilds incoming organization settings with the overlays returned by addCustomOverlays,
 * subscribes to Twitter updates with the "_org" suffix and stores the rebuilt settings in state.
 * Overlays in state are built from the new settings only while state has none; otherwise the
 * existing list is kept, minus the Watch Party overlay while Watch Party is disabled.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the organization settings.
 */
internal class OrgSettingsCollector(
    private val viewModel: MelsaTorViewModel,
) : FlowCollector<OrganizationSettings> {
    override suspend fun emit(settings: OrganizationSettings) {
        val newSettings = OrganizationSettings(
            id = settings.id,
            overlays = viewModel.addCustomOverlays(settings.overlays),
            name = settings.name,
            buttonIcon = settings.buttonIcon,
            tinodeHost = settings.tinodeHost
        )

        // Passes the incoming overlays, not the list returned by addCustomOverlays.
        viewModel.subToTwitterUpdates(settings.overlays, "_org")

        viewModel.updateState {
            it.copy(
                organizationSettings = newSettings,
                overlays = if (it.overlays.isNullOrEmpty()) with(viewModel) { newSettings.overlays.toUi() } else it.overlays.filter { item ->
                    // Hide the Watch Party overlay while Watch Party is disabled
                    item.overlay.type != SdkOverlayUIType.WatchParty || viewModel.session.isWpEnabled
                }
            )
        }
    }
}
