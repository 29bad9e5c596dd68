/*
 * Stores each ClientSettings value that the flow emits in the view model's state, replacing the
 * previous value.
 */
package io.melsator.sdk.profile.settings

import io.melsator.sdk.model.sdksettings.ClientSettings
import kotlinx.coroutines.flow.FlowCollector

internal class ClientSettingsCollector(private val model: ProfileSettingsViewModel) : FlowCollector<ClientSettings?> {

    override suspend fun emit(value: ClientSettings?) {
        // A null emission clears the settings, so every read helper then returns null.
        model.updateState { state ->
            state.copy(clientSettings = value)
        }
    }
}
