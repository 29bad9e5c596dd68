/*
 * Keeps the SDK's background work running while at least one listener is registered. The first
 * register call runs init, which creates a coroutine scope, watches the app process lifecycle, and
 * launches collectors for organization settings, advertising, auth, push token, watch parties,
 * games, network and Tinode connection. The last unregister calls clear, which cancels that scope
 * and resets all state. The Tinode subscription starts only when canSub finds the user logged in,
 * the network up and a Tinode host configured, and isTinodeSubActive stops it from starting twice.
 * After register exactly one listener is marked subscribed, and events and errors go to the first
 * subscribed listener.
 */
package io.melsator.sdk.main

import android.Manifest
import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.session.Session
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.PermissionsUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.sdksettings.AnalyticsVersion
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.sdksettings.hasTinodeHost
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.PresenceUseCase
import io.melsator.sdk.usecases.SyncContactsUseCase
import io.melsator.sdk.usecases.SyncTopicsUseCase
import io.melsator.sdk.usecases.TwitterUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Helper objects such as AuthLoginStateCollector and TinodeUpdatesStarter receive this instance,
 * so the internal members below are the state they can read and change.
 */
internal class MelsaTorProcessorImpl(
    private val publicChatRepository: PublicChatRepo,
    private val session: Session,
    private val sdkSettingsRepo: SdkSettingsRepo,
    internal val messagingRepo: MessagingRepo,
    internal val authRepo: AuthRepo,
    private val tinodeRepo: TinodeContactRepo,
    internal val gamesRepo: GamesRepo,
    private val notificationsRepo: NotificationRepo,
    internal val analyticsRepo: AnalyticsRepo,
    private val authInterceptor: AuthInterceptor,

    internal val presenceUseCase: PresenceUseCase,
    internal val syncTopicsUseCase: SyncTopicsUseCase,
    internal val watchPartyUseCase: WatchPartyUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    internal val twitterUseCase: TwitterUseCase,
    private val syncContactsUseCase: SyncContactsUseCase,

    private val context: Context,
    internal val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val advUseCase: AdvertisingUseCase,
) : MelsaTorProcessor {

    /**
     * Registration order matters: unregister hands the subscription to the last element, so the
     * newest remaining listener becomes active.
     */
    internal val listeners = mutableListOf<MelsaTorProcessorListener>()
    /**
     * compareAndSet in subTinode sets this to true and unsubTinode sets it to false, so concurrent
     * callers such as onStart and loadOrgSettings start the Tinode jobs only once.
     */
    internal val isTinodeSubActive = AtomicBoolean(false)
    /**
     * Null before init and after clear; every launch goes through scope?., so calls outside that
     * window start nothing and leave the stored job null.
     */
    private var scope: CoroutineScope? = null
    /**
     * Guards the orgState write in loadOrgSettings against the combined read of all three states
     * in canSub.
     */
    internal val mutex = Mutex()

    internal val isLoggedInState = MutableStateFlow(false)
    internal val networkState = MutableStateFlow(false)
    /**
     * Null until settings load successfully, and set back to null by clear.
     */
    private val orgState = MutableStateFlow<OrganizationSettings?>(null)

    private var subToTinodeUpdatesJob: Job? = null
    private var syncContactsJob: Job? = null
    internal var updateFirebaseTokenJob: Job? = null
    private var fetchClientSettingsJob: Job? = null
    private var fetchUserJob: Job? = null

    override val isLoggedIn: StateFlow<Boolean> = isLoggedInState.asStateFlow()
    override val hasNetworkConnection: StateFlow<Boolean> = networkState.asStateFlow()
    /**
     * filterNotNull means collectors never see the null start value, only loaded settings.
     */
    override val orgSettings: Flow<OrganizationSettings> = orgState.asStateFlow().filterNotNull()
    override val arrivingContacts: SharedFlow<TinodeContact> = presenceUseCase.arrivingContacts
    override val tinodeContactsOnline: Flow<List<TinodeContact>> = syncTopicsUseCase.tinodeContactsOnline
    override val newContactsOnline: Flow<Set<String>> = tinodeRepo.observeNewContactsOnline()
    override val activeWatchParties: Flow<List<WatchParty>> = watchPartyUseCase.observeWatchParties(true)

    /**
     * A newly added lifecycle observer is brought up to the current state, so when the app is
     * already started this onStart also runs right after init.
     */
    private val appLifecycle = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            SLRLog.i(TAG, "onStart")
            fetchUser()
            // subTinode suspends because canSub locks the mutex, so it needs a coroutine.
            scope?.launch {
                subTinode()
            }
        }
    }

    // region init
    private fun init() {
        SLRLog.i(TAG, "init isSubsActive=${isTinodeSubActive.get()}")

        // The 24-hour setting is read from the device only once for each init.
        DateUtil.is24HourFormat = DateFormat.is24HourFormat(context)
        scope = provideCoroutineScope(dispatcherProvider.default, TAG)

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycle)

        // Each call below launches its own coroutine, so this is only the start order; the work
        // runs concurrently and finishes in any order.
        loadOrgSettings()
        loadOrgAdvertising()
        subToAuthChanges()
        subToFirebaseTokenChanges()
        subToWpChanges()
        subToGames()
        subToNetworkChanges()
        subToTinodeConnection()
    }

    private fun clear() {
        SLRLog.i(TAG, "clear")
        // Cancelling the scope ends every coroutine launched from init, including the ones held in
        // the job fields.
        scope?.cancel()
        scope = null

        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycle)

        // Resets isTinodeSubActive so the next init can subscribe again.
        unsubTinode()

        // A later register starts from the logged-out, offline, no-settings state, which makes
        // canSub false until fresh values arrive.
        isLoggedInState.value = false
        networkState.value = false
        orgState.value = null

        notificationsRepo.deleteNotifications()
        tinodeRepo.disconnect()
        twitterUseCase.clear()
        gamesRepo.clear()
        publicChatRepository.clear()
        analyticsRepo.disconnect()
    }

    private fun loadOrgSettings() {
        scope?.launch {

            // On failure the first subscribed listener gets the error and the coroutine returns,
            // leaving orgState null, so canSub falls back to session.organizationSettings.
            val settings = sdkSettingsRepo.getOrganizationSettings(true)
                .onFailure {
                    listeners
                        .firstOrNull { it.isSubscribed() }
                        ?.onEvent(SLRShowError(it.toErrorMessage()))
                }
                .getOrNull()
                ?: return@launch

            session.isWpEnabled = settings.overlays
                .map { it.type }
                .contains(SdkOverlayUIType.WatchParty)

            session.isMessagingEnabled = settings.overlays
                .map { it.type }
                .contains(SdkOverlayUIType.Messaging)

            // A missing publicNameEnabled counts as enabled.
            session.isGamesPublicNameEnabled = settings.publicNameEnabled ?: true

            // init public chat
            settings.getStream?.let {
                // If getStream is null the public chat is left as it was; if it is present but has
                // an empty key or is disabled, the chat is cleared.
                if (it.key.isNotEmpty() && it.isEnabled) {
                    publicChatRepository.init(context, it.key)
                } else {
                    publicChatRepository.clear()
                }
            }

            // The write holds the mutex so canSub never reads these settings halfway through a
            // check.
            mutex.withLock {
                orgState.value = settings
            }

            // Settings without an analytics version connect with V1.
            analyticsRepo.connect(settings.analyticsVersion ?: AnalyticsVersion.V1)

            // Without a Tinode host nothing is called here, and any running subscription is not
            // stopped from this place.
            if (settings.hasTinodeHost()) {
                subTinode()
            }
        }
    }

    private fun loadOrgAdvertising() {
        scope?.launch {
            advUseCase.clearCacheForOldFiles()
            advUseCase.fetchAdvertising()
        }
    }

    private fun subToAuthChanges() {
        // Two separate coroutines, because each collect suspends until the scope is cancelled.
        scope?.launch {
            session.userLoggedInListener.collect { isLoggedIn ->
                SLRLog.i(TAG, "subToAuthChanges isLoggedIn=$isLoggedIn")

                // Each login value gets a new collector object built around this instance.
                AuthLoginStateCollector(this@MelsaTorProcessorImpl).emit(isLoggedIn)
            }
        }
        scope?.launch {
            authInterceptor.events.collect(AuthEventCollector(this@MelsaTorProcessorImpl))
        }
    }

    private fun subToNetworkChanges() {
        scope?.launch {
            networkConnectionUseCase.state.collect {
                SLRLog.i(TAG, "subToNetwork active $it")

                NetworkStateCollector(this@MelsaTorProcessorImpl).emit(it)
            }
        }
    }

    private fun subToTinodeConnection() {
        scope?.launch {
            session.observeTinodeConnectionState().collect {
                SLRLog.i(TAG, "subToTinodeConnection $it")
                // A lost connection is retried while the subscription is still marked active.
                TinodeConnectionCollector(this@MelsaTorProcessorImpl).emit(it)
            }
        }
    }

    private fun subToFirebaseTokenChanges() {
        // Collected on the io dispatcher because each change may start a token upload.
        scope?.launch(dispatcherProvider.io) {
            session.firebaseTokenIsChangeListener.collect { isChanged ->
                SLRLog.i(TAG, "subToFirebaseTokenChanges $isChanged")
                checkFirebaseTokenState(isFirebaseTokenChanged = isChanged)
            }
        }
    }

    /**
     * The defaults are read from the session at call time, so a call with no arguments checks the
     * current login and token-changed flags.
     */
    internal fun checkFirebaseTokenState(
        isLoggedIn: Boolean = session.isLoggedIn(),
        isFirebaseTokenChanged: Boolean = session.isFirebaseTokenChanged,
    ) {
        val firebaseToken = session.firebaseToken
        SLRLog.i(
            TAG,
            "checkFirebaseTokenState isLoggedIn=$isLoggedIn " +
                "hasToken=${firebaseToken.isNotEmpty()} " +
                "isFirebaseTokenChanged=$isFirebaseTokenChanged " +
                "hasActiveUpload=${updateFirebaseTokenJob?.isActive}"
        )

        // Example: logged in, token changed, token non-empty and no upload running starts an
        // upload; if any one of these fails, the call returns without doing anything.
        if (updateFirebaseTokenJob?.isActive == true
            || !isLoggedIn
            || !isFirebaseTokenChanged
            || firebaseToken.isEmpty()) {
            return
        }

        SLRLog.i(TAG, "checkFirebaseTokenState upload")

        updateFirebaseTokenJob = scope?.launch(dispatcherProvider.io) {
            val result = authRepo.uploadFirebaseToken(firebaseToken)
            SLRLog.i(TAG, "checkFirebaseTokenState result ${result.getOrNull()} error ${result.exceptionOrNull()?.message}")
            // The changed flag is cleared only on a true result. On false or an error it stays
            // set, so the next check uploads again.
            if (result.getOrNull() == true) {
                session.isFirebaseTokenChanged = false
            }
        }
    }

    /**
     * When the conditions fail, unsubTinode always runs, even if nothing was active.
     */
    internal suspend fun subTinode() {
        if (canSub()) {
            // Only the caller that flips the flag from false to true continues; later callers
            // return until unsubTinode resets it.
            if (!isTinodeSubActive.compareAndSet(false, true)) return

            SLRLog.i(TAG, "activate new sub")
            subToTinodeUpdates()
            syncContacts()
        } else {
            unsubTinode()
        }
    }

    internal suspend fun canSub(): Boolean {
        mutex.withLock {
            val res1 = isLoggedInState.value
            val res2 = networkState.value
            // Example: logged in, online, orgState still null and the session settings have a
            // Tinode host, so the result is true.
            val res3 = orgState.value?.hasTinodeHost()
                ?: session.organizationSettings.hasTinodeHost()

            SLRLog.i(TAG, "canSub isLoggedIn=$res1 hasNetwork=${res2} hasTinodeHost=${res3}")

            return (res1 && res2 && res3)
        }
    }

    /**
     * Not a suspend function, so the non-suspending clear can call it directly.
     */
    internal fun unsubTinode() {
        SLRLog.i(TAG, "unsubTinode")
        isTinodeSubActive.set(false)
        subToTinodeUpdatesJob?.cancel()
        syncContactsJob?.cancel()
    }

    private fun subToTinodeUpdates() {
        SLRLog.i(TAG, "subToTinodeUpdates new attempt")
        // The five child coroutines below share this parent job, so cancelling it here or in
        // unsubTinode stops all of them together.
        subToTinodeUpdatesJob?.cancel()
        subToTinodeUpdatesJob = scope?.launch {
            launch {
                TinodeUpdatesStarter(this@MelsaTorProcessorImpl).start()
            }
            launch {
                SubToTinodeTypingIndicator(this@MelsaTorProcessorImpl).run()
            }
            launch {
                SubToTinodePresence(this@MelsaTorProcessorImpl).run()
            }
            launch {
                SubToTinodeSyncTopics(this@MelsaTorProcessorImpl).run()
            }
            launch {
                SubToTinodeWatchParty(this@MelsaTorProcessorImpl).run()
            }
        }
    }

    /**
     * When logged in, a fetch starts unless one is already running; when logged out, a running
     * fetch is cancelled.
     */
    internal fun fetchClientSettings(
        isUserLoggedIn: Boolean = isLoggedInState.value
    ) {
        SLRLog.i(TAG, "fetchClientSettings isUserLoggedIn=$isUserLoggedIn")

        if (isUserLoggedIn) {
            if (fetchClientSettingsJob?.isActive == true)
                return

            fetchClientSettingsJob = scope?.launch {
                sdkSettingsRepo.fetchClientSettings()
            }
        } else {
            fetchClientSettingsJob?.cancel()
        }
    }

    /**
     * Uses the same single-job pattern as fetchClientSettings, applied to the current user.
     */
    internal fun fetchUser(
        isUserLoggedIn: Boolean = isLoggedInState.value
    ) {
        SLRLog.i(TAG, "fetchUser isUserLoggedIn=$isUserLoggedIn")

        if (isUserLoggedIn) {
            if (fetchUserJob?.isActive == true)
                return

            fetchUserJob = scope?.launch {
                authRepo.fetchCurrentUser()
            }
        } else {
            fetchUserJob?.cancel()
        }
    }

    private fun subToGames() {
        // Called directly rather than in the scope, so cancelling the scope does not undo it;
        // clear calls gamesRepo.clear for that.
        gamesRepo.subscribe()
    }

    internal fun syncContacts() {
        // Returns when both phone-contact flags are off, or when the contacts permission is
        // missing. Example: sync off, UI on and permission granted goes on.
        if (!session.isPhoneContactsSyncEnabled && !session.isPhoneContactsUiEnabled
            || !PermissionsUtil.hasContactsPermission(context)
        ) return

        if (syncContactsJob?.isActive == true) return

        SLRLog.i(TAG, "syncContacts new attempt")

        // At this point the previous job is null or already finished, since an active job returned
        // above.
        syncContactsJob?.cancel()

        syncContactsJob = scope?.launch {
            syncContactsUseCase.syncContacts()
        }
    }

    private fun subToWpChanges() {
        // Launches a single hidePublicWatchParty call; no changes are collected here.
        scope?.launch {
            watchPartyUseCase.hidePublicWatchParty()
        }
    }
    // endregion

    // region MelsaTorProcessor
    override fun register(listener: MelsaTorProcessorListener) {
        SLRLog.d(TAG, "register size=${listeners.size} $listener")
        val isNewState = listeners.isEmpty()
        listeners.forEach {
            if (it.isSubscribed()) {
                it.updateSubscription(false)
            }
        }
        listeners.add(listener)
        listener.updateSubscription(true)
        if (isNewState)
            init()
    }

    /**
     * If listeners remain, the subscription passes to the last one in the list, which is the most
     * recently registered remaining listener.
     */
    override fun unregister(listener: MelsaTorProcessorListener) {
        SLRLog.d(TAG, "unregister size=${listeners.size} $listener")
        listeners.remove(listener)
        if (listener.isSubscribed()) {
            listener.updateSubscription(false)
        }
        if (listeners.isEmpty()) {
            clear()
        }
        else {
            listeners.last().updateSubscription(true)
        }
    }

    /**
     * Sets the global foreground flag, then makes the given listener the only subscribed one if it
     * becomes visible while unsubscribed. Going to the background changes no subscriptions.
     */
    override fun appInForegroundChanged(
        isVisible: Boolean,
        listener: MelsaTorProcessorListener
    ) {
        SLRLog.i(TAG, "appInForegroundChanged $isVisible")
        NotificationUtil.isAppInForeground = isVisible
        if (isVisible && !listener.isSubscribed()) {
            listeners.forEach {
                if (it.isSubscribed()) {
                    it.updateSubscription(false)
                }
            }
            listener.updateSubscription(true)
        }
    }

    /**
     * The error goes only to the first subscribed listener and is dropped when none is subscribed.
     */
    override fun showError(
        message: String?,
        showGenericError: Boolean
    ) {
        listeners
            .firstOrNull { it.isSubscribed() }
            ?.onEvent(GeneralErrorEvent(
                message = message,
                debugMode = session.fullErrorMessageEnabled,
                showGenericError = showGenericError
            ))
    }

    override fun onPermissionGranted(permission: String) {
        SLRLog.i(TAG, "onPermissionGranted $permission")
        // READ_CONTACTS is the only permission handled here. Contacts are synced only when canSub
        // allows a Tinode subscription.
        when (permission) {
            Manifest.permission.READ_CONTACTS -> {
                scope?.launch {
                    if (canSub()) {
                        syncContacts()
                    }
                }
            }
        }
    }
    // endregion

    companion object {
        private const val TAG = "MelsaTorProcessor"
    }

}
