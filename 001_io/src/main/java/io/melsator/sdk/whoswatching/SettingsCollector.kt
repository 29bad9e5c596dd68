/*
 * On every settings emission, including null, reruns the contact search with an empty query. The
 * emitted settings value itself is never read.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.sdksettings.ClientSettings
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsCollector(private val viewModel: WhosWatchingViewModel) :
    FlowCollector<ClientSettings?> {

    override suspend fun emit(value: ClientSettings?) {
        viewModel.searchTinodeContacts("")
    }
}
