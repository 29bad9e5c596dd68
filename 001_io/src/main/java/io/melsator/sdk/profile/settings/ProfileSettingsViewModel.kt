/*
 * Holds the state of the profile settings screen and turns user choices into writes to the
 * settings repositories. Each public flow is a slice of the view-model state. The init block feeds
 * session client-settings changes into a collector bound to this instance. Every setter first
 * triggers an interaction event and then writes its setting. The select functions emit one-off
 * view events instead of changing state.
 */
package io.melsator.sdk.profile.settings

import androidx.lifecycle.viewModelScope

import io.melsator.sdk.model.sdksettings.VisibleStatus

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * The base view model starts from a default State() and is given the same dispatcher provider used
 * below for I/O work.
 */
internal class ProfileSettingsViewModel(
    private val analyticsRepo: io.melsator.sdk.repository.analytics.AnalyticsRepo,
    private val sdkSettingsRepo: io.melsator.sdk.repository.sdksettings.SdkSettingsRepo,
    internal val tinodeRepo: io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo,
    internal val tinode: io.melsator.common.data.tinode.TinodeService,
    private val session: io.melsator.common.session.Session,
    private val coroutineDispatcherProvider: io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider,
) : io.melsator.common.mvi.SLRViewModel<State>(
    State(),
    coroutineDispatcherProvider,
) {
    /**
     * Each flow is built through stateSlice from the current state by its matching read function.
     */
    val messagesNotify: Flow<Boolean?> = stateSlice { readMessagesNotify(it) }
    val friendsNotify: Flow<Boolean?> = stateSlice { readFriendsNotify(it) }
    internal val callsSound: Flow<Boolean?> = stateSlice { readCallsSound(it) }
    internal val friendsSound: Flow<Boolean?> = stateSlice { readFriendsSound(it) }
    internal val messagesSound: Flow<Boolean?> = stateSlice { readMessagesSound(it) }
    val visibleStatus: Flow<VisibleStatus?> = stateSlice { readVisibleStatus(it) }

    init {
        // The collect call suspends inside this coroutine, so the listener stays attached until
        // viewModelScope is cancelled or the flow ends.
        viewModelScope.launch {
            session.clientSettingsChangeListener.collect(ClientSettingsCollector(this@ProfileSettingsViewModel))
        }
    }

    /**
     * These getters return the same flow instances as the properties above.
     */
    fun getCallsSound(): Flow<Boolean?> = callsSound

    fun getFriendsSound(): Flow<Boolean?> = friendsSound

    fun getMessagesSound(): Flow<Boolean?> = messagesSound

    /**
     * Sending from a launched coroutine lets the caller return at once; the returned Job can be
     * used to wait or cancel.
     */
    fun selectMessages() = viewModelScope.launch {
        _viewEvents.send(SelectMessagesEvent)
    }

    fun selectFriends() = viewModelScope.launch {
        _viewEvents.send(SelectFriendsEvent)
    }

    fun setMessagesNotify(notify: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setMessagesNotifySound(notify)
    }

    fun setFriendsNotify(notify: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setFriendsNotifySound(notify)
    }

    fun setCallsSound(callsSound: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setCallsSound(callsSound)
    }

    fun setFriendsSound(friendsSound: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setFriendsSound(friendsSound)
    }

    fun setMessagesSound(messagesSound: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setMessagesSound(messagesSound)
    }

    fun setVisibleStatus(visibleStatus: VisibleStatus) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setVisibleStatus(visibleStatus)
        // The contacts repository takes a Boolean, so only VISIBLE maps to true and every other
        // VisibleStatus becomes false.
        tinodeRepo.setVisibleStatus(visibleStatus == VisibleStatus.VISIBLE)
        // This step runs on the I/O dispatcher, after both repository calls above have returned.
        withContext(coroutineDispatcherProvider.io) {
            applyVisibleStatus(this@ProfileSettingsViewModel, visibleStatus)
        }
    }
}
