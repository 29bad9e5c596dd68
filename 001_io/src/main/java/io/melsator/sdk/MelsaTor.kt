/*
 * Public entry point of the SDK, kept as one process-wide object. `initializeApp` builds the Koin
 * container once and stores the SDK key. It then runs a one-time forced logout tied to a stored
 * integer, and sets up emoji support, notification channels and the uncaught-exception logger.
 * Most other methods resolve a dependency from `koin` and delegate to it. Getters and actions
 * throw `SLRException` through `throwNotInitialized` when called too early, while many option
 * setters just return and drop the value. Theme, video player provider, auth/invite handlers and
 * log settings are plain fields, so they can be set before initialization.
 */
package io.melsator.sdk

import android.content.Context
import android.content.Intent
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.NotificationChannelsHelper
import io.melsator.common.data.notifications.PushNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.DebugSessionImpl
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.session.WatchPartySessionPlugin
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.initUncaughtLogger
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.koin.KoinInjector
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.StatisticsDataOptions
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin

private const val TAG = "MelsaTor"

object MelsaTor {
    /**
     * Non-null means a debug session is active; it lives until `initDebugSession(false)` releases
     * it.
     */
    internal var debugSession: DebugSessionImpl? = null

    internal fun showFullErrorMessage(enabled: Boolean) {
        throwNotInitialized()

        koin.get<Session>().fullErrorMessageEnabled = enabled
    }

    /**
     * Enabling twice is a no-op while a session exists, and the early return comes before the
     * initialization check. Disabling releases and clears it, so a later enable builds a fresh
     * `DebugSessionImpl` from the current Koin graph.
     */
    internal fun initDebugSession(isEnabled: Boolean) {
        if (isEnabled) {
            if (debugSession != null) return
            throwNotInitialized()

            val koin = koin
            debugSession?.release()

            debugSession = DebugSessionImpl(
                session = koin.get<Session>(),
                eventSessionProvider = koin.get<EventSessionProvider>(),
                dispatcherProvider = koin.get<SLRCoroutineDispatcherProvider>()
            )
        } else {
            debugSession?.release()
            debugSession = null
        }
    }

    /**
     * With the default `forceUpdate = true` the token is always stored and flagged as changed.
     * With false, the flag is set only when the token differs: stored "a" plus new "a" changes
     * nothing, while stored "a" plus new "b" stores "b" and sets the flag.
     */
    fun uploadDeviceFCMToken(token: String, forceUpdate: Boolean = true) {
        SLRLog.i("MelsaTor", "uploadDeviceFCMToken forceUpdate=$forceUpdate")
        throwNotInitialized()

        val session = koin.get<Session>()
        if (forceUpdate || session.firebaseToken != token) {
            session.firebaseToken = token
            session.isFirebaseTokenChanged = true
        }
    }

    /**
     * Returns quietly when the SDK is not initialized or no watch party is active. A given intent
     * gets the deep link applied to it; otherwise a new MAIN-route intent is built. A failing
     * `startActivity` is logged, not thrown.
     */
    fun openActiveWatchParty(context: Context, intent: Intent? = null) {
        SLRLog.i("MelsaTor", "openActiveWatchParty $intent")
        if (!isInitialized()) return
        // Safe from the throwing guard inside `activeWatchPartyIdState` because initialization was
        // checked just above.
        val watchPartyId = activeWatchPartyIdState().value

        if (watchPartyId == null) return

        val path = NavigationUtils.buildWatchPartyDeepLink(watchPartyId)
        val payload = SLRDeepLink.Payload.WatchParty(false, false)
        val intentPopulated = (intent?.let {
                with(DeepLinkHandler) { intent.applyDeepLink(path, payload) }
            }
            ?: DeepLinkHandler.buildDeepLinkIntent(
                context = context,
                route = DeepLinkRoute.MAIN,
                destinationUri = path,
                payload = payload
            ))

        try {
            SLRLog.i("MelsaTor", "openActiveWatchParty $intent")
            context.startActivity(intentPopulated)
        } catch (e: Throwable) {
            SLRLog.e("MelsaTor", "openActiveWatchParty error:", e)
        }
    }

    /**
     * Shared guard for the throwing entry points; it relies on `isInitialized`, i.e. on `koin`
     * having been assigned.
     */
    private fun throwNotInitialized() {
        if (!isInitialized()) throw SLRException(
            code = SLRException.Code.SDK_IS_NOT_INITIALIZED,
            message = "MelsaTor is not initialized! Please call `MelsaTor.initializeApp()` before calling current function"
        )
    }

    /**
     * Session keeps the last forced-logout version applied. An attempt runs on first launch, when
     * nothing is stored, or when the constant is higher. For example, stored 1 with constant 2
     * triggers an attempt, and stored 2 does nothing.
     */
    private fun forceSdkLogoutIfNeeded() {
        val koin = koin
        val session = koin.get<Session>()
        val last = session.sdkForceLogoutVersion
        if (last != null) {
            val newValue = FORCE_LOGOUT_SDK_VERSION
            SLRLog.i("MelsaTor", "forceSdkLogoutIfNeeded done before needed last=$last new=$newValue")
            if (newValue > last) {
                forceSdkLogoutAttempt(session, koin)
            }
        } else {
            SLRLog.i("MelsaTor", "forceSdkLogoutIfNeeded will be done first time")
            forceSdkLogoutAttempt(session, koin)
        }
    }

    /**
     * The version is recorded before the login check, so a logged-out user also uses up this
     * version and is not retried later. When logged in, logout happens synchronously. Table
     * clearing runs in a new, unscoped coroutine on the io dispatcher, so `initializeApp` returns
     * before the database is cleared.
     */
    private fun forceSdkLogoutAttempt(session: Session, koin: Koin) {
        val isAuthorized = session.isLoggedIn()
        session.sdkForceLogoutVersion = FORCE_LOGOUT_SDK_VERSION
        SLRLog.i("MelsaTor", "forceSdkLogoutAttempt version=$FORCE_LOGOUT_SDK_VERSION isLoggedIn=$isAuthorized")

        if (isAuthorized) {
            session.logout()
            CoroutineScope(koin.get<SLRCoroutineDispatcherProvider>().io).launch {
                SLRLog.i("MelsaTor", "forceSdkLogoutAttempt clear db start")
                koin.get<AppDatabase>().clearAllTables()
                SLRLog.i("MelsaTor", "forceSdkLogoutAttempt clear db end")
            }
        }
    }

    /**
     * Later calls return early, so a different `sdkKey` passed afterwards is ignored. `koin` must
     * be assigned first because the steps below resolve `Session` and the database through it.
     * `executeFullDbMigration` is read only here, so it must be set before this call to take
     * effect.
     */
    fun initializeApp(context: Context, sdkKey: String) {
        SLRLog.i("MelsaTor", "initializeApp version=2.19.0-beta.28")
        if (isInitialized()) return

        koin = KoinInjector.build(context, sdkKey, executeFullDbMigration).koin
        koin.get<Session>().sdkKey = sdkKey
        forceSdkLogoutIfNeeded()
        EmojiCompat.init(BundledEmojiCompatConfig(context))
        NotificationChannelsHelper.initChannels(context)
        initUncaughtLogger()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun isInitialized(): Boolean {
        // True only once the `koin` assignment in `initializeApp` has completed.
        return ::koin.isInitialized
    }

    /**
     * Reading this before `initializeApp` throws `UninitializedPropertyAccessException`, which is
     * why the entry points check `isInitialized` first.
     */
    internal lateinit var koin: Koin
    /**
     * Starts as a default `SLRTheme`; `setCustomTheme` replaces it and needs no initialization.
     */
    internal var theme: SLRTheme = SLRTheme()
    // ------------------------------------- Entry points -------------------------------------
    suspend fun createEventSession(
        eventId: String,
        timeCodeProvider: SLRTimeCodeProvider?
    ): SLREventSession {
        SLRLog.i("MelsaTor", "createEventSession eventId=$eventId timeCodeProvider=$timeCodeProvider")
        throwNotInitialized()
        // `eventId` is passed on as `bypassEventId`; a null `timeCodeProvider` is forwarded
        // unchanged.
        return koin.get<EventSessionProvider>().createEventSession(
            bypassEventId = eventId,
            timeCodeProvider = timeCodeProvider
        )
    }

    suspend fun createManagedGroupSession(groupId: String, title: String?): SLRManagedGroupSession {
        SLRLog.i("MelsaTor", "createManagedGroupSession groupId=$groupId title=$title")
        throwNotInitialized()
        return koin.get<ManagedGroupSessionProvider>().createManagedGroupSession(groupId, title)
    }
    // -----------------------------------------------------------------------------------------

    internal var videoPlayerProvider: SLRVideoPlayerProvider? = null
    /**
     * Only stored in the object, so it works before `initializeApp` and replaces any earlier
     * provider.
     */
    fun setVideoPlayerProvider(videoPlayerProvider: SLRVideoPlayerProvider) {
        SLRLog.i("MelsaTor", "setVideoPlayerProvider videoPlayerProvider=$videoPlayerProvider")
        MelsaTor.videoPlayerProvider = videoPlayerProvider
    }

    /**
     * Needs initialization because the delegate is set on the Koin-held `WatchPartySessionManager`
     * instance.
     */
    fun setWatchPartySessionManager(watchPartySessionManager: SLRWatchPartySessionManager) {
        SLRLog.i("MelsaTor", "setWatchPartySessionManager watchPartySessionManager=$watchPartySessionManager")
        throwNotInitialized()

        koin.get<WatchPartySessionManager>()
            .delegate = watchPartySessionManager
    }

    fun setGooglePal(googlePalInterface: SLRGooglePalInterface) {
        SLRLog.i("MelsaTor", "setGooglePal googlePalInterface=$googlePalInterface")
        throwNotInitialized()

        koin.get<GooglePalRepo>()
            .setInterface(googlePalInterface)
    }

    fun getWatchPartySessionPlugin(): SLRWatchPartySessionPlugin {
        SLRLog.i("MelsaTor", "getWatchPartySessionPlugin")
        throwNotInitialized()

        return koin.get<WatchPartySessionPlugin>()
    }

    // ------------------------------------- Logger -------------------------------------
    fun setLogListener(listener: SLRLogListener?) {
        SLRLog.i("MelsaTor", "setLogListener listener=$listener")
        SLRLog.listener = listener
    }

    fun setLogcatLoggingEnabled(isEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setLogcatLoggingEnabled isEnabled=$isEnabled")
        SLRLog.isLogcatLoggingEnabled = isEnabled
    }
    // ----------------------------------------------------------------------------------

    // ------------------------------------- Push & DeepLink -------------------------------------
    fun handlePush(data: Map<String, String>): Boolean {
        // Non-MelsaTor pushes return false even before initialization. A MelsaTor push
        // before initialization throws.
        return if (PushNotificationsService.isMelsaTorPush(data)) {
            SLRLog.i("MelsaTor", "handlePush data=$data")
            throwNotInitialized()

            koin.get<PushNotificationsService>()
                .handlePushMessage(data)

            true
        } else {
            false
        }
    }

    /**
     * The default tag is MelsaTorFragment's simple class name, so the host fragment must be
     * added under that same tag to be found.
     */
    fun FragmentActivity.getSLRAppHost(
        tag: String = MelsaTorFragment::class.java.simpleName
    ): SLRAppHost? {
        // `runCatching` turns any exception from the fragment manager into null, and `as?` gives
        // null when the fragment under the tag is not an `SLRAppHost`.
        return kotlin.runCatching {
            supportFragmentManager.findFragmentByTag(tag) as? SLRAppHost
        }.getOrNull()
    }

    /**
     * Same lookup as the activity version, but in this fragment's child fragment manager, so the
     * host must be added as a child of this fragment.
     */
    fun Fragment.getSLRAppHost(
        tag: String = MelsaTorFragment::class.java.simpleName
    ): SLRAppHost? {
        return kotlin.runCatching {
            childFragmentManager.findFragmentByTag(tag) as? SLRAppHost
        }.getOrNull()
    }

    /**
     * Runs the block only when a host is found under the default tag; otherwise nothing happens.
     */
    fun FragmentActivity.withMelsaTorUI(change: SLRAppHost.()->Unit){
        getSLRAppHost()?.let(change)
    }

    /**
     * Returns false when no `SLRAppHost` is attached to the activity under the default tag; throws
     * if the SDK is not initialized.
     */
    fun handleDeepLink(intent: Intent, activity: FragmentActivity): Boolean {
        SLRLog.i("MelsaTor", "handleDeepLink intent=$intent")
        throwNotInitialized()

        return activity.getSLRAppHost()?.let {
            DeepLinkHandler.handleDeepLink(intent, it)
        } ?: false
    }
    // -------------------------------------------------------------------------------------------

    // ------------------------------------- Auth -------------------------------------
    suspend fun authorizationBypass(schema: String, token: String) {
        SLRLog.i("MelsaTor", "authorizationBypass schema=$schema")
        throwNotInitialized()

        koin.get<AuthRepo>()
            .authorizationBypass(schema, token)
    }

    suspend fun useAnonymousAuth() {
        SLRLog.i("MelsaTor", "useAnonymousAuth")
        throwNotInitialized()

        koin.get<AuthRepo>()
            .useAnonymousAuth()
    }

    suspend fun logout() {
        SLRLog.i("MelsaTor", "logout")
        throwNotInitialized()

        koin.get<AuthRepo>()
            .logoutSession()
    }

    fun isUserAuthorized(): Boolean {
        SLRLog.i("MelsaTor", "isUserAuthorized")
        throwNotInitialized()

        return koin.get<Session>()
            .isLoggedIn()
    }

    fun userIsAuthorizedState(): Flow<Boolean> {
        SLRLog.i("MelsaTor", "userIsAuthorizedState")
        throwNotInitialized()

        return koin.get<Session>()
            .userLoggedInListener
    }

    internal var authHandler: SLRAuthRequestHandler? = null
    internal var inviteRequestHandler: SLRInviteRequestHandler? = null

    /**
     * Stored in a field with no initialization check; each call replaces the previous handler.
     */
    fun setAuthHandler(handler: SLRAuthRequestHandler) {
        SLRLog.i("MelsaTor", "setAuthHandler")
        authHandler = handler
    }

    fun setInviteRequestHandler(handler: SLRInviteRequestHandler) {
        SLRLog.i("MelsaTor", "setInviteRequestHandler")
        inviteRequestHandler = handler
    }
    // --------------------------------------------------------------------------------

    // Appearance and customization
    fun setCustomTheme(theme: SLRTheme) {
        SLRLog.i("MelsaTor", "setCustomTheme")
        this.theme = theme
    }

    /**
     * Before initialization the overlays are dropped silently rather than queued.
     */
    fun addCustomOverlays(vararg overlay: SLRCustomOverlay) {
        SLRLog.i("MelsaTor", "addCustomOverlays $overlay")
        if (!isInitialized()) return

        koin.get<CustomSettingsRepo>()
            .addOverlays(overlay)
    }

    fun sendCustomNotification(notification: SLRCustomNotification) {
        SLRLog.i("MelsaTor", "sendCustomNotification $notification")
        if (!isInitialized()) return

        koin.get<CustomSettingsRepo>()
            .sendNotification(notification)
    }

    fun handleInvite(data: SLRInviteData, context: Context) {
        SLRLog.i("MelsaTor", "handleInvite data=$data")
        if (!isInitialized()) return

        DeepLinkHandler.handleInvite(data, context)
    }

    /**
     * Like the other option setters here, it returns silently before initialization, so options
     * set too early are lost and must be set again after `initializeApp`.
     */
    fun setPhoneContactsOptions(isUiEnabled: Boolean, isSyncEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setPhoneContactsOptions isUiEnabled=$isUiEnabled isSyncEnabled=$isSyncEnabled")
        if (!isInitialized()) return

        koin.get<Session>().apply {
            isPhoneContactsUiEnabled = isUiEnabled
            isPhoneContactsSyncEnabled = isSyncEnabled
        }
    }

    /**
     * Sets the options for the public Watch Parties, Watch Parties history and solo Watch Party creation.
     **/
    fun setWatchPartyOptions(isPublicWpEnabled: Boolean, isWpHistoryEnabled: Boolean, isCreateSoloWpEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setWatchPartyOptions isPublicWpEnabled=$isPublicWpEnabled isWpHistoryEnabled=$isWpHistoryEnabled isCreateSoloWpEnabled=$isCreateSoloWpEnabled")
        if (!isInitialized()) return

        koin.get<Session>().apply {
            isPublicWatchPartyEnabled = isPublicWpEnabled
            isWatchPartyHistoryEnabled = isWpHistoryEnabled
            this.isCreateSoloWpEnabled = isCreateSoloWpEnabled
        }
    }

    /**
     * The event type is always `EventType.Golf`; only the URL and refresh interval come from the
     * caller.
     */
    fun setStatisticsDataOptions(fetchUrl: String, refreshIntervalInMillis: Long) {
        SLRLog.i("MelsaTor", "setStatisticsDataOptions fetchUrl=$fetchUrl refreshIntervalInMillis=$refreshIntervalInMillis")
        if (!isInitialized()) return

        koin.get<Session>().apply {
            statisticsDataOptions = StatisticsDataOptions(
                eventType = EventType.Golf,
                fetchUrl = fetchUrl,
                refreshIntervalInMillis = refreshIntervalInMillis
            )
        }
    }

    /**
     * Defaults: leaderboard off; invites, onboarding and the gamification notification onboarding
     * on.
     */
    data class GameOptions(
        val isGlobalLeaderboardEnabled: Boolean = false,
        val isInvitesEnabled: Boolean = true,
        val isOnboardingEnabled: Boolean = true,
        val showGamificationNotificationOnboarding: Boolean = true
    )

    /**
     * Only two fields are overwritten and the others keep their current values via `copy`. For
     * example, a prior `isOnboardingEnabled = false` stays false after this call.
     */
    @Deprecated("Use GameOptions")
    fun setGamificationOptions(isGlobalLeaderboardEnabled: Boolean, isInvitesEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setGamificationOptions isGlobalLeaderboardEnabled=$isGlobalLeaderboardEnabled isInvitesEnabled=$isInvitesEnabled")
        if (!isInitialized()) return

        val prev = koin.get<Session>().gameOptions
        koin.get<Session>().apply {
            gameOptions = prev.copy(
                isGlobalLeaderboardEnabled = isGlobalLeaderboardEnabled,
                isInvitesEnabled = isInvitesEnabled
            )
        }
    }

    /**
     * Replaces the whole options object, so fields the caller leaves at defaults reset to those
     * defaults.
     */
    fun setGamificationOptions(options: GameOptions) {
        if (!isInitialized()) return
        SLRLog.i("MelsaTor", "setGamificationOptions options=$options")

        koin.get<Session>().apply {
            gameOptions = options
        }
    }

    fun setInvitesEnabled(isEnabled: Boolean) {
        if (!isInitialized()) return
        SLRLog.i("MelsaTor", "set Invites enable =$isEnabled")

        koin.get<Session>().apply {
            isInvitesEnabled = isEnabled
        }
    }

    /**
     * Throws when not initialized, unlike the silent setters.
     */
    fun activeWatchPartyIdState(): StateFlow<String?> {
        SLRLog.i("MelsaTor", "activeWatchPartyIdState")
        throwNotInitialized()
        return koin.get<Session>().activeWpId
    }

    fun isManagedGroup(watchPartyId: String): Boolean {
        SLRLog.i("MelsaTor", "isManagedGroup $watchPartyId")
        throwNotInitialized()
        return koin.get<ManagedGroupSessionProvider>().isManagedGroup(watchPartyId)
    }

    fun closeActiveWatchParty() {
        SLRLog.i("MelsaTor", "closeActiveWatchParty")
        throwNotInitialized()
        return koin.get<WatchPartyRepo>().closeActiveWatchParty()
    }

    fun isWatchPartySupported(): Boolean {
        SLRLog.i("MelsaTor", "isWatchPartySupported")
        throwNotInitialized()
        return !koin.get<WatchPartySessionManager>().isInit
    }

    /**
     * Raising this makes the next `initializeApp` run one forced-logout attempt for every install
     * whose stored version is lower.
     */
    private const val FORCE_LOGOUT_SDK_VERSION = 2

    var executeFullDbMigration: Boolean = false

    fun getAvailableLocales(): List<Locale> {
        return  availableLocales
    }

    /**
     * `JvmName` is needed because this property's default getter name would clash with the JVM
     * signature of `getAvailableLocales()`. The list is built on first access and then cached.
     */
    @get:JvmName("lazyAvailableLocales")
    private val availableLocales by lazy {
        MelsaTorAvailableLocales()
    }
}
