/*
 * Contract for the component that exposes login, connectivity, organization settings, contact and
 * watch-party streams as flows, and receives listener registration, foreground changes, error
 * reports and permission grants.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

internal interface MelsaTorProcessor {
    val isLoggedIn: Flow<Boolean>
    val hasNetworkConnection: Flow<Boolean>
    val orgSettings: Flow<OrganizationSettings>
    val arrivingContacts: SharedFlow<TinodeContact>
    val tinodeContactsOnline: Flow<List<TinodeContact>>
    val newContactsOnline: Flow<Set<String>>
    val activeWatchParties: Flow<List<WatchParty>>
    fun register(listener: MelsaTorProcessorListener)
    fun unregister(listener: MelsaTorProcessorListener)
    fun appInForegroundChanged(isVisible: Boolean, listener: MelsaTorProcessorListener)
    /**
     * message may be null; showGenericError is true when omitted.
     */
    fun showError(message: String?, showGenericError: Boolean = true)
    fun onPermissionGranted(permission: String)
}
