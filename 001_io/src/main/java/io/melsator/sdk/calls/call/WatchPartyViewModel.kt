/*
 * Runs one watch party call for the UI. `init` starts a party for a topic id. `startWatchParty`
 * fetches the party's topic, starts the owner, status, participant and contact observers, and
 * connects the video session. `endWatchParty` and `onCleared` tear all of this down again. The
 * status moves from Init to Loading and then to Live, drops back to Loading on network, chat,
 * video-call or SDK reconnects, and returns to Init on reset; 30-second timers end a connect or
 * reconnect that never reaches Live. Collector objects built with this ViewModel share its mutable
 * fields (topicId, topic, the participant caches and the jobs), while the UI reads state slices
 * and two event channels.
 */
package io.melsator.sdk.calls.call

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.RequiresPermission
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.mvi.ShowCustomError
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.ShareProvider
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartyVideoRendererFactory
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.advertising.AdvertisingPlacement
import io.melsator.sdk.model.advertising.AdvertisingType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.TopicType as AnalyticsTopicType
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.common.extensions.toErrorMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "WatchPartyViewModel"

/**
 * `AnalyticsRepo` members can be called directly on this ViewModel because they are delegated to
 * `analyticsRepo`; the host callbacks declared below are assigned from outside after construction.
 */
internal class WatchPartyViewModel(
    internal val session: Session,
    private val analyticsRepo: AnalyticsRepo,
    private val shareProvider: ShareProvider,
    private val promoSession: PromoSession,
    internal val inAppNotificationsService: InAppNotificationsService,
    internal val watchPartyUseCase: WatchPartyUseCase,
    private val invitesContactUC: InviteContactsUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val advUseCase: AdvertisingUseCase,
    internal val tinodeContactsRepo: TinodeContactRepo,
    private val managedGroupSessionProvider: ManagedGroupSessionProvider,
    private val inviteUseCase: InviteUseCase,
    internal val context: Context,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val watchPartySessionManager: WatchPartySessionManager
) : SLRViewModel<WatchPartyState>(WatchPartyState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    /**
     * Each slice is a Flow derived from the shared state by its lambda. The pairs bundle two
     * fields so that a single collector sees them change together.
     */
    val volumeControl = stateSlice { streamVolume to watchPartyVolume }
    val isActive = stateSlice { isActive }
    val isManaged = stateSlice { isManaged }
    /**
     * While this flow is collected, every emission of the participant list also republishes the
     * public participant list. That republish returns at once while the party is locked or a lock
     * change is pending.
     */
    val contactsState = stateSlice { others }.onEach {
        updatePublicWatchPartyParticipants()
    }
    val statusState = stateSlice { status }
    val tooltipsState = stateSlice { portrait to landscape }
    val cameraButtonState = stateSlice { isVideoEnabled }
    val microphoneButtonState = stateSlice { !isMuted }
    val advIconsState = stateSlice { bannerLogoUrl to sponsorLogoUrl }
    val isShareLinkEnabled = stateSlice { isLocked }
    val titleState = stateSlice { title to others.size }
    val controlsAndLabelsState = stateSlice {
        isControlsShown to isLabelsShown
    }
    val isVolumeControlShown = stateSlice { isVolumeControlShown }
    /**
     * Null when topicId is null or empty, so every guard below that checks watchPartyId treats
     * both cases the same way.
     */
    val watchPartyId: String? get() = topicId.takeIf { !it.isNullOrEmpty() }
    val unreadCount = stateSlice { unreadCount }.filterNotNull()
    /**
     * Collected in init, where each mapped value is turned into a pending ducking request on
     * `_duckingActiveState`.
     */
    private val wpDuckingState = stateSlice { WatchPartyDuckingMapper()(it) }

    /**
     * All three caches are keyed by participant external id: whether video is on, whether audio is
     * muted, and whether the participant is on the call. `processParticipants` reads them when
     * building others, and `clearCacheAndSubs` empties them on reset and reconnect.
     */
    internal val videosCache = ConcurrentHashMap<String, Boolean>()
    internal val audiosMutedCache = ConcurrentHashMap<String, Boolean>()
    /**
     * Its size drives `checkVideoQuality` and the count reported with CALL_FINISHED. A participant
     * missing from it is shown as Pending.
     */
    internal val participantsOnCallCache = ConcurrentHashMap<String, Boolean>()
    /**
     * Compared against both the local user id and each contact's external id to flag the active
     * speaker.
     */
    internal val activeSpeakerId = AtomicReference<String?>(null)

    /**
     * Set by init and cleared by `endWatchParty` and `onCleared`; watchPartyId is the
     * empty-filtered view of it that most guards use.
     */
    internal var topicId: String? = null
    /**
     * The last topic id the UI asked for, recorded even when init does not restart the party.
     * `endWatchParty` sends EndWatchParty only when the party ending is this one.
     */
    private var lastUiTopicId: String? = null
    /**
     * Remembered by `statusLoading` so that later reconnect statuses keep the same isCreating
     * flag.
     */
    private var isCreatingMode: Boolean = false
    /**
     * Written by the network collector before anything else reacts to a change. It is read by the
     * chat-connection collector and by the delayed check in `tryReconnect`.
     */
    internal var hasNetworkConnection = false
    /**
     * Set only after `startWatchParty` succeeds and cleared on reset and on reconnect.
     * `statusLive` refuses to go Live while it is null, and `isManagedWp` prefers its type over
     * the provider lookup.
     */
    internal var topic: Topic? = null
    /**
     * When true, lifecycle observation, the analytics heartbeat and the foreground service start
     * are all skipped.
     */
    var testMode = false

    /**
     * Each observer job is cancelled before it is relaunched, so at most one collector runs per
     * stream; `clearCacheAndSubs` cancels these observers together.
     */
    private var observeStatusJob: Job? = null
    private var observeParticipantsJob: Job? = null
    private var observeContactsJob: Job? = null
    private var observeWatchPartyOwnerJob: Job? = null
    private var connectTimeoutJob: Job? = null
    /**
     * `reconnectJob` doubles as the guard in `tryReconnect`: while it is non-null, further
     * reconnect requests are ignored. That is why `cancelReconnect` also sets it to null.
     */
    internal var reconnectJob: Job? = null
    internal var startWpJob: Job? = null
    internal var connectJob: Job? = null

    private var shareResultJob: Job? = null
    private var analyticsSessionJob: Job? = null
    private var syncParticipantsJob: Job? = null
    private var observeStreamVolumeJob: Job? = null
    private var shareLinkJob: Job? = null

    /**
     * Source of the current start or reconnect. `startWatchParty` records it, and `statusLive`,
     * `statusInit` and `statusResetting` clear it.
     */
    internal var lastReconnectSource: ReconnectSource? = null
    /**
     * `isWpUIOpened` decides whether `endWatchParty` emits EndWatchParty; `setStreamVolume` pushes
     * volume changes to the host; `streamVolumeListener` supplies the host volume stream while the
     * UI is visible.
     */
    var isWpUIOpened: (() -> Boolean)? = null
    var setStreamVolume: ((Float) -> Unit)? = null
    var streamVolumeListener: (() -> Flow<Float>)? = null
    var requestStream: ((String) -> Unit)? = null
    /**
     * Created on first access from the manager, which already happens in init through
     * `setupWatchPartySession`. The same instance serves every party until `onCleared` releases
     * it.
     */
    internal val watchPartySession by lazy { watchPartySessionManager.create() }
    val videoRendererFactory: SLRWatchPartyVideoRendererFactory get() = watchPartySession

    var side: Side? = null
    var isVideoViewsShown: Boolean? = null
    /**
     * True while a lock toggle request is in flight. It stops contact updates from republishing
     * the participant list meanwhile, and is reset when the request completes or by
     * `clearCacheAndSubs`.
     */
    internal val isLockInProgress = AtomicBoolean(false)
    /**
     * Orientation at the last visible report, used to show labels after a rotation; init clears it
     * for each new party.
     */
    private var lastWpUIScreenIsPortrait: Boolean? = null

    /**
     * Unlimited capacity, so `trySend` never fails for lack of room; `receiveAsFlow` hands each
     * event to a single collector.
     */
    internal val _sharedViewEvents = Channel<SLRViewEvent>(Channel.UNLIMITED)
    val sharedViewEvents: Flow<SLRViewEvent> = _sharedViewEvents.receiveAsFlow()

    // null means there is no pending ducking request
    internal val _duckingActiveState = MutableStateFlow<Boolean?>(null)
    /**
     * Collectors only see non-null values. A StateFlow drops a repeat of its current value, so
     * `duckingRequestCollected` must reset it to null before an identical request can be delivered
     * again.
     */
    val duckingActiveState: Flow<Boolean> = _duckingActiveState.asStateFlow().filterNotNull()

    /**
     * Ordered chain of tooltips that may still be shown. It starts as all entries, is replaced by
     * `setWatchPartyTooltips`, and is searched by ordinal for the next tooltip.
     */
    private var portraitChainOfTooltips =
        SLRAppHost.Tooltip.WatchParty.Portrait.entries.toMutableSet()

    private var landscapeChainOfTooltips =
        SLRAppHost.Tooltip.WatchParty.Landscape.entries.toMutableSet()

    /**
     * The collectors launched here live for the whole ViewModel scope, independent of which party
     * is active, so each one checks watchPartyId itself.
     */
    init {
        setStateLogger { it.toString() }
        setupWatchPartySession()

        viewModelScope.launch {
            networkConnectionUseCase.state.collect { networkState ->
                SLRLog.i(TAG, " networkState: $networkState")
                val networkConnection = networkState
                hasNetworkConnection = networkConnection
                onNetworkConnectionChanged(networkConnection)
                // The network came back while connecting or reconnecting, so a retry is tagged
                // NETWORK. `tryReconnect` ignores it if a reconnect is already scheduled.
                if (watchPartyId != null && networkConnection && currentState.status is Status.Loading) {
                    tryReconnect(ReconnectSource.NETWORK)
                }
                // The network was lost while live, so only the status changes, to Loading with
                // NETWORK. The retry happens when the network returns while the status is still
                // Loading.
                if (watchPartyId != null && !networkConnection && currentState.status is Status.Live) {
                    statusReconnecting(ReconnectSource.NETWORK)
                }
            }
        }

        viewModelScope.launch {
            watchPartyUseCase.getEvents().collect { event ->
                SLRLog.i(TAG, " incoming event: $event")
                EndedEventCollector(this@WatchPartyViewModel).emit(event)
            }
        }

        viewModelScope.launch {
            // ManagedGroupSessionEvent carries only Released, handled by its collector.
            managedGroupSessionProvider.events.collect(ManagedGroupReleasedCollector(this@WatchPartyViewModel))
        }

        viewModelScope.launch {
            session.observeTinodeConnectionState().collect { tinodeState ->
                val isTinodeReady = tinodeState == TinodeConnectionState.CONNECTED
                // Chat connection changes matter only with network. Example: when live with the
                // chat CONNECTED and the session connected, the local chat user id is stored for
                // the topic. CONNECTED in any other case forces a TINODE reconnect, and
                // NOT_CONNECTED forces one only while live.
                if (hasNetworkConnection) {
                    if (watchPartyId != null && currentState.status is Status.Live && isTinodeReady && watchPartySession.isConnected()) {
                        session.tinodeUserId?.let {
                            tinodeContactsRepo.storeChatUserId(topicId, it)
                        }
                    } else {
                        if (watchPartyId != null && isTinodeReady) {
                            tryReconnect(ReconnectSource.TINODE)
                        } else {
                            if (watchPartyId != null && currentState.status is Status.Live && tinodeState == TinodeConnectionState.NOT_CONNECTED) {
                                tryReconnect(ReconnectSource.TINODE)
                            }
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            // The ducking request reaches the host through duckingActiveState.
            wpDuckingState.collect(DuckingStateCollector(this@WatchPartyViewModel))
        }
    }

    /**
     * Turns the camera off when the app leaves the foreground and remembers in `isVideoPaused`
     * whether it did so. Example: with the camera on, `isVideoPaused` becomes true and the camera
     * is toggled off; with the camera off it stays false and nothing is toggled. Nothing happens
     * without an active party.
     */
    private fun pauseVideo() {
        SLRLog.i(TAG, "pauseVideo isVideoPaused=$isVideoPaused")
        if (watchPartyId.isNullOrEmpty() || !currentState.isActive) return
        isVideoPaused = currentState.isVideoEnabled
        if (isVideoPaused) {
            watchPartySession.toggleCamera { isVideoEnabled ->
                updateState { copy(isVideoEnabled = isVideoEnabled) }
            }
        }
        watchPartySession.setForegroundChanged(false)
    }

    /**
     * Undoes `pauseVideo`: the camera is toggled back on only if `pauseVideo` turned it off.
     * `isVideoPaused` is cleared even when no party is active, so the next pause starts fresh.
     */
    private fun resumeVideo() {
        SLRLog.i(TAG, "resumeVideo isVideoPaused=$isVideoPaused")
        if (!watchPartyId.isNullOrEmpty() && currentState.isActive) {
            watchPartySession.setForegroundChanged(true)
            if (isVideoPaused) {
                watchPartySession.toggleCamera { isVideoEnabled ->
                    updateState { copy(isVideoEnabled = isVideoEnabled) }
                }
            }
        }
        isVideoPaused = false
    }

    /**
     * Shared by the process lifecycle observer and `onMultiWindowModeChanged`;
     * `changeAppStateListener` resets all three.
     */
    private var isAppInMultiWindowMode = false
    private var isAppStopped = false
    private var isVideoPaused = false

    /**
     * In multi-window mode, process start and stop are ignored, because `onMultiWindowModeChanged`
     * has already paused the video and decides when to resume it.
     */
    @SuppressLint("MissingPermission")
    private val appLifecycle = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            isAppStopped = false
            SLRLog.i(TAG, "appLifecycle onStart isInMultiWindowMode=$isAppInMultiWindowMode isStopped=$isAppStopped")
            if (isAppInMultiWindowMode) return
            resumeVideo()
        }

        override fun onStop(owner: LifecycleOwner) {
            isAppStopped = true
            SLRLog.i(TAG, "appLifecycle onStop isInMultiWindowMode=$isAppInMultiWindowMode isStopped=$isAppStopped")
            if (isAppInMultiWindowMode) return
            pauseVideo()
        }
    }

    /**
     * Adds or removes the process lifecycle observer: init adds it for each new party and
     * `onCleared` removes it. The flags are reset first so that a stale stop or pause does not
     * carry over.
     */
    private fun changeAppStateListener(add: Boolean) {
        if (testMode) return
        isAppStopped = false
        isAppInMultiWindowMode = false
        isVideoPaused = false
        if (add) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycle)
        } else {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycle)
        }
    }

    /**
     * Entering multi-window mode always pauses. Leaving it resumes only if the process is not
     * stopped; otherwise the next onStart resumes.
     */
    fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        isAppInMultiWindowMode = isInMultiWindowMode
        SLRLog.i(TAG, "onMultiWindowModeChanged isInMultiWindowMode=$isInMultiWindowMode isStopped=$isAppStopped")
        if (isInMultiWindowMode) {
            pauseVideo()
        } else if (!isAppStopped) {
            resumeVideo()
        }
    }

    /**
     * Restarts contact collection. Each contacts list goes to ContactsCollector, and then others
     * is rebuilt from the current topic, if there is one.
     */
    internal fun observeContacts() {
        observeContactsJob?.cancel()
        observeContactsJob = viewModelScope.launch {
            invitesContactUC.tinodeContactsFlow.collect { contacts ->
                SLRLog.i(TAG, "contacts $contacts")
                ContactsCollector(this@WatchPartyViewModel).emit(contacts)
                topic?.let { processParticipants(it) }
            }
        }

        invitesContactUC.searchTinodeContacts("")
    }

    /**
     * Acts only from Init, so repeated calls cannot restart a party that is already loading or
     * live. It clears the local participant and the stream volume, takes the managed group title
     * or an empty one, hides labels when creating, then starts the party with no reconnect source.
     */
    private fun statusLoading(isCreating: Boolean) {
        with(currentState) {
            if (status is Status.Init) {
                isCreatingMode = isCreating
                updateState {
                    copy(
                        status = Status.Loading(isCreating, null),
                        local = null,
                        streamVolume = 0f,
                        title = if (isManagedWp()) managedGroupSessionProvider.getManagedGroupTitle(topicId.orEmpty()) else "",
                        isOwner = null,
                        isLabelsShown = !isCreating
                    )
                }
                startWatchParty(isCreating, null)
            }
        }
    }

    /**
     * Marks the party as connecting again with the given source while keeping the original
     * isCreating flag. It also clears others so that stale participants drop out of the state.
     */
    private fun statusReconnecting(reconnectSource: ReconnectSource) {
        with(currentState) {
            updateState {
                copy(
                    status = Status.Loading(isCreatingMode, reconnectSource),
                    others = emptyList(),
                )
            }
        }
    }

    /**
     * Promotes Loading to Live only when the session is connected and the topic is known. It is
     * called after each step that can complete connecting, so whichever condition arrives last
     * finishes the transition. It also clears the reconnect source and the connect timeout.
     */
    internal fun statusLive(tag: String) {
        SLRLog.i(TAG, "statusLive  $tag $topicId")
        with(currentState) {
            if (status is Status.Loading && watchPartySession.isConnected() && topic != null) {
                lastReconnectSource = null
                cancelConnectTimeout()
                updateState {
                    copy(status = Status.Live)
                }
            }
        }
    }

    /**
     * Full reset of the party fields, used when init switches to another party; labels start
     * hidden when the state marks the party as managed.
     */
    private fun statusInit() {
        lastReconnectSource = null
        updateState(forceUpdate = true) {
            copy(
                status = Status.Init,
                unreadCount = 0,
                local = null,
                others = emptyList(),
                isOwner = null,
                isControlsShown = true,
                isLabelsShown = !isManaged,
                streamVolume = 0f,
                watchPartyVolume = 1f,
                isVolumeControlShown = false,
            )
        }
    }

    /**
     * Only the status returns to Init; the other fields stay until `statusReset` rebuilds the
     * whole state at the end of `endWatchParty`.
     */
    private fun statusResetting() {
        lastReconnectSource = null
        updateState(forceUpdate = true) { copy(status = Status.Init) }
    }

    /**
     * Replaces the state with a fresh WatchPartyState, carrying over only the managed flag and the
     * sponsor logo URL of the current state.
     */
    private fun statusReset() {
        updateState {
            WatchPartyState(
                status = Status.Init,
                isManaged = isManagedWp(),
                sponsorLogoUrl = sponsorLogoUrl,
            )
        }
    }

    /**
     * Returns early when the value is unchanged; otherwise the host is told through
     * `setStreamVolume` unless notify is false, then the state is updated. Example: with the state
     * at 0.5, a call with 0.5 does nothing, while a call with 0.8 notifies the host and stores
     * 0.8.
     */
    fun applyStreamVolume(volume: Float, notify: Boolean = true) {
        SLRLog.i(TAG, "applyStreamVolume notify=$notify old=${currentState.streamVolume} new=$volume")
        if (currentState.streamVolume == volume) return
        if (notify) setStreamVolume?.invoke(volume)
        updateState(forceUpdate = true) { copy(streamVolume = volume) }
    }

    /**
     * Sets the call audio level inside the session, separate from the host stream volume; equal
     * values are skipped.
     */
    fun applyWatchPartyVolume(volume: Float) {
        if (currentState.watchPartyVolume == volume) return
        watchPartySession.setAudioVolume(volume)
        updateState(forceUpdate = true) { copy(watchPartyVolume = volume) }
    }

    fun setVolumeControlShown(isShown: Boolean) {
        updateState(forceUpdate = true) { copy(isVolumeControlShown = isShown) }
    }

    /**
     * Failures are only logged. `resetWatchParty` calls this before leaving a party.
     */
    internal suspend fun subscribeToParticipants() {
        if (watchPartyId == null) return
        watchPartyUseCase.subscribeToWatchPartyParticipants(watchPartyId!!).onFailure {
            SLRLog.e(TAG, "Subscribe to participants ${it.toErrorMessage()}")
        }
    }

    /**
     * Active only when the cache holds true for this id. Null ids, unknown ids and false entries
     * all give Pending.
     */
    internal fun getParticipantStatus(userId: String?) = when (userId?.let { participantsOnCallCache[it] } ?: false) {
        true -> ParticipantStatus.Active
        else -> ParticipantStatus.Pending
    }

    /**
     * Runs on the default dispatcher. Distinct statuses are logged and each one retries
     * `statusLive`, but every non-null value, repeated or not, is still passed to StatusCollector.
     */
    internal fun observeStatus() {
        observeStatusJob?.cancel()
        val watchPartyId = this.watchPartyId ?: return
        observeStatusJob = viewModelScope.launch(dispatcherProvider.default) {
            var lastStatus: Any? = null
            val statusCollector = StatusCollector(Ref.ObjectRef(), watchPartyId, this@WatchPartyViewModel)
            watchPartyUseCase.observeWatchPartyStatus(watchPartyId)
                .filterNotNull()
                .collect { status ->
                    if (status != lastStatus) {
                        SLRLog.i(TAG, "watch party $watchPartyId status $status")
                        lastStatus = status
                        statusLive("observeStatus")
                    }
                    statusCollector.emit(status)
                }
        }
    }

    /**
     * The first null topic means there are no participants yet; if this happens while reconnecting
     * from a video call, the party is started again. Later nulls are ignored, and
     * `distinctUntilChanged` drops consecutive equal topics before ParticipantsCollector sees
     * them.
     */
    internal fun observeParticipants() {
        observeParticipantsJob?.cancel()
        if (watchPartyId == null) return
        observeParticipantsJob = viewModelScope.launch {
            var isInitialized = false
            // Emits the party's topic; its participants' on-call state comes from the session's
            // ContactAdded/ContactRemoved events.
            val participantsCollector = ParticipantsCollector(Ref.BooleanRef(), this@WatchPartyViewModel)
            watchPartyUseCase.observeWatchPartyParticipants(watchPartyId!!)
                .distinctUntilChanged()
                .collect { user ->
                    SLRLog.i(TAG, "participants topic $user")
                    val reconnectSource = (currentState.status as? Status.Loading)?.reconnectSource
                    if (user == null && !isInitialized) {
                        isInitialized = true
                        if (reconnectSource == ReconnectSource.VIDEO_CALL) {
                            SLRLog.i(TAG, "we are still part of a watch party so reconnect again")
                            startWatchParty(false, null)
                        }
                        return@collect
                    }
                    if (user == null) return@collect

                    isInitialized = true

                    participantsCollector.emit(user)
                }
        }
    }

    /**
     * Managed parties have no owner stream: the title comes from the group provider, isOwner is
     * set to false, and the tooltips are loaded now. Otherwise ownership is followed live, and a
     * missing owner record counts as not owner.
     */
    private fun observeWatchPartyOwner() {
        if (watchPartyId == null) return
        if (isManagedWp()) {
            updateState {
                copy(
                    title = managedGroupSessionProvider.getManagedGroupTitle(watchPartyId!!),
                    isManaged = true,
                    isOwner = false,
                    portrait = loadPortraitTooltip(),
                    landscape = loadLandscapeTooltip(),
                )
            }
        } else {
            observeWatchPartyOwnerJob?.cancel()
            observeWatchPartyOwnerJob = viewModelScope.launch {
                watchPartyUseCase.observeWatchPartyOwner(watchPartyId!!).collect { owner ->
                    SLRLog.i(TAG, " owner: $owner")
                    updateState {
                        copy(isOwner = owner?.data?.isOwner ?: false)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds local and others from the topic inside one state update; with no user or no chat
     * user id, the state is returned unchanged. The local entry keeps its previous status (Active
     * by default). Each other participant takes its status, video, mute and speaker flags from the
     * caches by external id, and the list is then sorted by status.
     */
    internal fun processParticipants(topic: Topic) {
        SLRLog.i(TAG, "processTopic $topic")
        updateState {
            val tinodeUserId = session.tinodeUserId
            val user = session.user
            if (user == null || tinodeUserId.isNullOrEmpty()) return@updateState this
            val local = WatchPartyParticipant(
                chatUserId = tinodeUserId,
                userId = user.id,
                name = user.name,
                avatar = user.avatar,
                status = this.local?.status ?: ParticipantStatus.Active,
                hasVideo = watchPartySession.isVideoEnabled(),
                isMuted = this.isMuted,
                isActiveSpeaker = user.id == activeSpeakerId.get()
            )

            val others = sortOthers(topic.participantsWithoutUser(tinodeUserId).map { contact ->
                val externalId = contact.externalId
                contact.toParticipant(
                    getParticipantStatus(externalId),
                    externalId?.let { videosCache[it] } ?: false,
                    externalId?.let { audiosMutedCache[it] } ?: false,
                    externalId != null && externalId == activeSpeakerId.get()
                )
            })
            // Managed parties derive the unread count from the topic: seq 10 with readSeq 7 gives
            // 3, and a readSeq ahead of seq gives 0. Other parties keep the existing count.
            val unreadCount = if (isManagedWp()) (topic.seq - topic.readSeq).coerceAtLeast(0) else this.unreadCount
            copy(
                local = local,
                others = others,
                unreadCount = unreadCount,
            )
        }
    }

    /**
     * Activating registers the party with the group provider, passing the state flow and a
     * callback that restarts the party with the SDK source, and records it as the session's active
     * party. Deactivating detaches it, reports the end, and clears the active id only if it still
     * names this party.
     */
    private fun updateActiveWp(isActive: Boolean) {
        watchPartyId?.let { ownerId ->
            if (isActive) {
                managedGroupSessionProvider.attachWatchParty(ownerId, _state) {
                    startWatchParty(false, ReconnectSource.SDK)
                }
                session.setActiveWpId(ownerId)
            } else {
                managedGroupSessionProvider.detachWatchParty(ownerId)
                managedGroupSessionProvider.notifyWatchPartyEnded(ownerId)
                if (session.activeWpId.value == ownerId) session.setActiveWpId(null)
            }
        }
    }

    /**
     * Runs on the default dispatcher for the ViewModel's lifetime, so session events keep flowing
     * across party switches.
     */
    private fun setupWatchPartySession() {
        viewModelScope.launch(dispatcherProvider.default) {
            // Each event is logged, then applied by the session collector.
            watchPartySession.events.onEach { event -> SLRLog.i(TAG, "call event $event") }
                .collect(SetupWatchPartySessionCollector(this@WatchPartyViewModel))
        }
    }

    /**
     * More than three on-call participants selects LOW, otherwise MEDIUM: four gives LOW and three
     * gives MEDIUM.
     */
    internal fun checkVideoQuality() {
        SLRLog.i(TAG, "checkVideoQuality ${participantsOnCallCache.size}")
        viewModelScope.launch {
            val videoQuality = when {
                participantsOnCallCache.size > 3 -> SLRWatchPartySession.VideoQuality.LOW
                else -> SLRWatchPartySession.VideoQuality.MEDIUM
            }
            watchPartySession.setVideoQuality(videoQuality)
        }
    }

    /**
     * Order matters here. The connect timeout is armed before the start call, so a start that
     * fails and only logs is still ended by the timeout. With a null watchPartyId it returns with
     * the timer armed, and the timer then finds no id and does nothing. Earlier start and connect
     * jobs are cancelled so that only one attempt is in flight.
     */
    internal fun startWatchParty(isCreating: Boolean, reconnectSource: ReconnectSource?) {
        lastReconnectSource = reconnectSource
        cancelReconnect()
        initConnectTimeout()
        observeWatchPartyOwner()

        connectJob?.cancel()
        startWpJob?.cancel()
        val watchPartyId = this.watchPartyId ?: return
        startWpJob = viewModelScope.launch {
            watchPartyUseCase.startWatchParty(watchPartyId).onSuccess { wp ->
                // A successful result without a party has nothing to start.
                val topic = wp?.data ?: return@onSuccess
                SLRLog.i(TAG, "startWatchParty $watchPartyId isCreating=$isCreating reconnectSource=$reconnectSource")
                // The topic must be stored before `statusLive`, which requires it, and before the
                // observers and `processParticipants` use it.
                this@WatchPartyViewModel.topic = topic
                processParticipants(topic)
                observeStatus()
                observeParticipants()
                observeContacts()
                // The connect call runs in its own job so that `connectJob` can be cancelled
                // separately. The `statusLive` call right after it succeeds only if the session is
                // already connected; otherwise a later status emission completes the transition.
                connectJob = viewModelScope.launch {
                    watchPartySession.connect(
                        topicId = watchPartyId
                    )
                }
                statusLive("startWatchParty")
            }.onFailure {
                SLRLog.e(TAG, "Start watch party ${it.toErrorMessage()}")
            }
        }
    }

    /**
     * Sends a heartbeat every 30 seconds until cancelled, categorised as FANTASY for managed
     * parties and WP otherwise. init passes a fresh random session id for each party.
     */
    private fun startAnalyticsSession(topicId: String, overlaySessionId: String) {
        SLRLog.i(TAG, "startAnalyticsSession $topicId $overlaySessionId")
        if (testMode) return
        analyticsSessionJob?.cancel()
        analyticsSessionJob = viewModelScope.launch {
            while (isActive) {
                triggerSessionHeartbeat(
                    topicId,
                    AnalyticsTopicType.CALL,
                    if (isManagedWp()) CommonCategory.FANTASY else CommonCategory.WP,
                    overlaySessionId
                )
                delay(30_000)
            }
        }
    }

    /**
     * Stops every job and timer first and sets the status to Init, so no pending connect or
     * reconnect can revive the party during teardown. showRecent defaults to true for non-managed
     * parties. Analytics reports the on-call count plus one, so two cached participants give 3.
     * The public flag is read before the reset clears the lock state.
     */
    fun endWatchParty(showRecent: Boolean = !isManagedWp(), needAnalytics: Boolean = true, tag: String, ownerId: String? = null) {
        val watchPartyId = this.watchPartyId
        SLRLog.i(TAG, "end Watch party $watchPartyId showRecent=$showRecent needAnalytics=$needAnalytics tag=$tag")
        val isPublicAction = !currentState.isLocked
        startWpJob?.cancel()
        connectJob?.cancel()
        analyticsSessionJob?.cancel()
        cancelReconnect()
        cancelConnectTimeout()
        statusResetting()
        watchPartySessionManager.stopService()
        if (watchPartyId != null) {
            if (needAnalytics) triggerCallEvent(watchPartyId, getAnalyticsTopicType(), CommonKind.CALL_FINISHED, participantsOnCallCache.size + 1)
            // EndWatchParty reaches the UI only when the UI reports itself open (or the check
            // throws) and the party ending is the one the UI last opened.
            if (needEndWatchPartyEvent() && watchPartyId == lastUiTopicId) {
                _sharedViewEvents.trySend(EndWatchParty(showRecent, ownerId))
            }
        }
        resetWatchParty(isPublicAction)
        topicId = null
        statusReset()
    }

    /**
     * Tears down much like `endWatchParty`, but also removes the lifecycle observer and releases
     * the session back to the manager; no EndWatchParty event is sent.
     */
    override fun onCleared() {
        super.onCleared()
        changeAppStateListener(false)
        analyticsSessionJob?.cancel()
        cancelReconnect()
        cancelConnectTimeout()
        watchPartySessionManager.stopService()
        watchPartySessionManager.release(watchPartySession)
        clearCacheAndSubs()
        updateActiveWp(false)
        lastUiTopicId = null
        topicId = null
    }

    /**
     * `isManaged` is read before topic is cleared below, because `isManagedWp` depends on the
     * topic type. Leaving runs on the io dispatcher with the captured topic, and only non-managed
     * parties leave. The host stream volume is restored to 1.0.
     */
    private fun resetWatchParty(isPublicAction: Boolean) {
        val isManaged = isManagedWp()
        topic?.let { topic ->
            viewModelScope.launch(dispatcherProvider.io) {
                subscribeToParticipants()
                if (!isManaged) watchPartyUseCase.leaveWatchParty(topic, isPublicAction)
            }
        }
        watchPartySession.disconnect(true)
        clearCacheAndSubs()
        updateActiveWp(false)
        observeStreamVolumeJob?.cancel()
        viewModelScope.launch { setStreamVolume?.invoke(1.0f) }
        topic = null
    }

    /**
     * Empties the participant caches and the active speaker, cancels the observer and sync jobs,
     * and clears the lock flag. The start, connect, reconnect and timeout jobs are left to their
     * own cancel paths.
     */
    internal fun clearCacheAndSubs() {
        videosCache.clear()
        audiosMutedCache.clear()
        participantsOnCallCache.clear()
        activeSpeakerId.set(null)
        observeStatusJob?.cancel()
        syncParticipantsJob?.cancel()
        observeParticipantsJob?.cancel()
        observeWatchPartyOwnerJob?.cancel()
        observeContactsJob?.cancel()
        isLockInProgress.set(false)
    }

    /**
     * A null callback yields false, and a callback that throws yields true.
     */
    private fun needEndWatchPartyEvent() = runCatching {
        isWpUIOpened?.invoke() == true
    }.getOrDefault(true)

    internal fun getAnalyticsTopicType() = if (isManagedWp()) AnalyticsTopicType.FANTASY else AnalyticsTopicType.CALL

    /**
     * After 30 seconds, any status other than Live, with a party still set, shows an error and
     * ends the party without analytics.
     */
    private fun initConnectTimeout() {
        cancelConnectTimeout()
        connectTimeoutJob = viewModelScope.launch {
            delay(30_000)
            if (!isActive || currentState.status == Status.Live) return@launch
            val ownerId = watchPartyId ?: return@launch
            SLRLog.i(
                TAG,
                "connectTimeout reached - close wp $ownerId callIsConnected=${watchPartySession.isConnected()} hasTopic=${topic != null}"
            )
            _sharedViewEvents.trySend(SLRShowError("Sorry, the connection can't be established"))
            endWatchParty(needAnalytics = false, tag = "connectTimeout")
        }
    }

    internal fun cancelReconnect() {
        reconnectJob?.cancel()
        reconnectJob = null
    }

    private fun cancelConnectTimeout() {
        connectTimeoutJob?.cancel()
        connectTimeoutJob = null
    }

    /**
     * Unsupported means the session manager is not initialised; with forceClose, the UI gets an
     * error and an EndWatchParty that skips the recent screen.
     */
    fun isSupported(forceClose: Boolean = true): Boolean {
        val supported = watchPartySessionManager.isInit
        if (!supported && forceClose) {
            _sharedViewEvents.trySend(ShowCustomError(R.string.slr_watch_party_is_not_supported))
            _sharedViewEvents.trySend(EndWatchParty(false, null))
        }
        return supported
    }

    /**
     * Entry point from the UI. Calling it again with the same topic only updates `lastUiTopicId`.
     * A new topic resets any running party first, then sets topicId before `updateActiveWp` and
     * `statusLoading`, because both read it. The foreground service and session init follow, with
     * the service skipped in testMode.
     */
    fun init(
        topicId: String,
        isVideoEnabled: Boolean,
        isCreating: Boolean,
        isSurfaceViewEnabled: Boolean,
        notificationMessage: String?
    ) {
        if (!isSupported()) return
        lastUiTopicId = topicId
        if (this.topicId != topicId) {
            changeAppStateListener(true)
            inAppNotificationsService.pauseNotifications(true, topicId)

            if (watchPartyId != null) {
                val isPublic = !currentState.isLocked
                statusInit()
                resetWatchParty(isPublic)
            }

            side = null
            lastWpUIScreenIsPortrait = null
            this.topicId = topicId
            val ownerId = topicId
            val sessionId = UUID.randomUUID().toString()
            SLRLog.i(TAG, "start watch party $ownerId $sessionId")
            startAnalyticsSession(ownerId, sessionId)
            updateActiveWp(true)
            statusLoading(isCreating)
            loadAds()

            // The service notification opens the party through a deep link whose route is MANAGED
            // for managed parties and MAIN otherwise.
            if (!testMode) {
                watchPartySessionManager.startService(
                    DeepLinkHandler.buildDeepLinkIntent(
                        context,
                        if (isManagedWp()) DeepLinkRoute.MANAGED else DeepLinkRoute.MAIN,
                        NavigationUtils.buildWatchPartyDeepLink(ownerId),
                        SLRDeepLink.Payload.WatchParty(false, true)
                    ),
                    "melsator_low",
                    notificationMessage ?: context.getWatchPartyServiceNotification(),
                )
            }

            watchPartySession.init(isVideoEnabled, isSurfaceViewEnabled)
        }
    }

    @RequiresPermission("android.permission.CAMERA")
    fun toggleCamera() {
        watchPartySession.toggleCamera { isVideoEnabled ->
            triggerInteractionEvent()
            updateState { copy(isVideoEnabled = isVideoEnabled) }
        }
    }

    fun toggleMicrophone() {
        watchPartySession.toggleMicrophone { isMicrophoneEnabled ->
            triggerInteractionEvent()
            updateState { copy(isMuted = !isMicrophoneEnabled) }
        }
    }

    /**
     * Cancels any pending rebuild so that only the latest one runs against the current topic.
     */
    internal fun checkParticipantsDiff() {
        val participants = topic ?: return
        syncParticipantsJob?.cancel()
        syncParticipantsJob = viewModelScope.launch {
            processParticipants(participants)
        }
    }

    private fun updatePublicWatchPartyParticipants() {
        if (currentState.isLocked || isLockInProgress.get()) return
        viewModelScope.launch(dispatcherProvider.io) {
            updatePublicWatchPartyParticipants(isPublic = false)
        }
    }

    /**
     * Publishes the Active others with the local participant at index 0. For example, others A
     * Active and B Pending with local L send L then A. The result is a failure when there is no
     * topic.
     */
    private suspend fun updatePublicWatchPartyParticipants(isPublic: Boolean) = topic
        ?.let { topic -> watchPartyUseCase.publicWatchParty(topic.chatId, isPublic, mutableListOf(*currentState.others
            .filter { it.status == ParticipantStatus.Active }
            .toTypedArray()).apply {
                currentState.local?.let { add(0, it) }
            })
        }
        ?: Result.failure(RuntimeException("Topic Watch Party is null"))

    /**
     * Owner only; a null isOwner also returns early. The request passes the negation of the
     * current isLocked, and isLocked flips only on success, while a failure shows an error.
     * `isLockInProgress` blocks the contacts-driven republish until the request ends.
     */
    fun toggleLockParty() {
        if (currentState.isOwner != true) return
        triggerInteractionEvent()
        isLockInProgress.set(true)
        viewModelScope.launch(dispatcherProvider.io) {
            updatePublicWatchPartyParticipants(isPublic = !currentState.isLocked).consume(
                success = {
                    updateState {
                        copy(isLocked = !isLocked)
                    }
                    isLockInProgress.set(false)
                },
                failure = {
                    _sharedViewEvents.trySend(SLRShowError(it.toErrorMessage()))
                    isLockInProgress.set(false)
                }
            )
        }
    }

    /**
     * Only one reconnect may be pending. It disconnects without ending, sets Loading with the
     * source, and clears the caches and the topic. A VIDEO_CALL request with network restarts at
     * once, and managed parties stop here without scheduling anything. Otherwise, after 30 seconds
     * the party either ends (no network) or restarts, and `startWatchParty` then clears
     * `reconnectJob`, which reopens this method.
     */
    internal fun tryReconnect(reconnectSource: ReconnectSource) {
        if (reconnectJob != null) return
        startWpJob?.cancel()
        watchPartySession.disconnect(false)
        statusReconnecting(reconnectSource)
        clearCacheAndSubs()
        cancelConnectTimeout()
        topic = null
        SLRLog.i(TAG, "tryReconnect new attempt hasNetworkConnection=$hasNetworkConnection reconnectSource=$reconnectSource")
        if (reconnectSource == ReconnectSource.VIDEO_CALL && hasNetworkConnection) {
            startWatchParty(false, reconnectSource)
            return
        }
        if (isManagedWp()) return
        // further attempts are always reported as SDK reconnects
        val source = if (ReconnectSource.SDK != reconnectSource) {
            ReconnectSource.SDK.also { statusReconnecting(it) }
        } else reconnectSource

        reconnectJob = viewModelScope.launch {
            delay(30_000)
            if (!isActive) return@launch
            if (!hasNetworkConnection) {
                SLRLog.i(TAG, "tryReconnect no network")
                endWatchParty(needAnalytics = topic != null, tag = "tryReconnect")
                return@launch
            }
            startWatchParty(false, source)
        }
    }

    /**
     * Only a party that was being created is left on the server; the group provider is told the
     * party ended either way.
     */
    fun requiredPermissionsDenied(topicId: String, isCreating: Boolean) {
        if (isCreating) viewModelScope.launch { watchPartyUseCase.leaveWatchPartyByTopicId(topicId) }
        managedGroupSessionProvider.notifyWatchPartyEnded(topicId)
    }

    /**
     * Returns the chat id plus the chat user ids of everyone except the local user, or null before
     * the topic is known.
     */
    fun getWatchPartyInvite(): Pair<String, List<String>>? {
        val participants = topic ?: return null
        return participants.chatId to participants.participantsWithoutUser(session.tinodeUserId).map { it.chatUserId }
    }

    fun invitesSent(topicId: String) {
        if (topic?.chatId == topicId) {
            _viewEvents.trySend(InvitesSend)
        }
    }

    /**
     * The topic type wins when the topic is known; before it arrives the provider is asked by id,
     * and with no id the result is false.
     */
    internal fun isManagedWp() = topic?.let { it.type == TopicType.MANAGED_GROUP } ?: watchPartyId?.let { managedGroupSessionProvider.isManagedGroup(it) } ?: false

    /**
     * Managed parties show no ads. Banner and navbar sponsor images are fetched one after the
     * other, and each is set only if one is found.
     */
    private fun loadAds() {
        if (isManagedWp()) return
        viewModelScope.launch {
            getSponsorshipUrl(AdvertisingPlacement.WATCHPARTY_VIDEOPANEL)?.let { imageUrl ->
                updateState { copy(bannerLogoUrl = imageUrl) }
            }
            getSponsorshipUrl(AdvertisingPlacement.NAVBAR)?.let { imageUrl ->
                updateState { copy(sponsorLogoUrl = imageUrl) }
            }
        }
    }

    fun saveControlsShown(isShown: Boolean) {
        if (currentState.isControlsShown != isShown) updateState(forceUpdate = true) { copy(isControlsShown = isShown) }
    }

    fun saveLabelsShown(isShown: Boolean) {
        if (currentState.isLabelsShown != isShown) updateState(forceUpdate = true) { copy(isLabelsShown = isShown) }
    }

    /**
     * Only dismissing the tooltip currently shown counts. Its ordinal is persisted, and the next
     * one in the chain becomes current, or null at the end of the chain.
     */
    fun savePortraitTooltip(portrait: SLRAppHost.Tooltip.WatchParty.Portrait) {
        val currentTooltip = currentState.portrait ?: return
        if (portrait == currentTooltip) {
            promoSession.watchPartyPortraitTooltipState = portrait.ordinal
            updateState { copy(portrait = getNextPortraitTooltip(portrait)) }
        }
    }

    /**
     * Progress for managed parties is stored in a separate slot from other parties.
     */
    fun saveLandscapeTooltip(landscape: SLRAppHost.Tooltip.WatchParty.Landscape) {
        val currentTooltip = currentState.landscape ?: return
        if (landscape == currentTooltip) {
            if (isManagedWp()) {
                promoSession.fantasyWatchPartyLandscapeTooltipState = landscape.ordinal
            } else {
                promoSession.watchPartyLandscapeTooltipState = landscape.ordinal
            }
            updateState { copy(landscape = getNextLandscapeTooltip(landscape)) }
        }
    }

    /**
     * A tooltip already in the state is kept. On the very first load, the stored state is set to
     * -1 and the chain's first entry is returned. Later, -1 also returns the first entry, a stored
     * ordinal returns the chain entry after it, and an out-of-range ordinal returns null.
     */
    internal fun loadPortraitTooltip(tooltip: SLRAppHost.Tooltip.WatchParty.Portrait? = currentState.portrait): SLRAppHost.Tooltip.WatchParty.Portrait? {
        if (tooltip != null) return tooltip
        val ordinal = if (!promoSession.isWatchPartyPortraitTooltipShown) {
            promoSession.isWatchPartyPortraitTooltipShown = true
            promoSession.watchPartyPortraitTooltipState = -1
            -1
        } else {
            promoSession.watchPartyPortraitTooltipState
        }
        if (ordinal == -1) return portraitChainOfTooltips.firstOrNull()
        return runCatching { SLRAppHost.Tooltip.WatchParty.Portrait.entries[ordinal] }
            .onFailure { SLRLog.i(TAG, "Can not find SLRAppHost.Tooltip.WatchParty.Portrait with ordinal $ordinal") }
            .getOrNull()
            ?.let { loadedTooltip ->
                getNextPortraitTooltip(loadedTooltip)
            }
    }

    internal fun loadLandscapeTooltip(tooltip: SLRAppHost.Tooltip.WatchParty.Landscape? = currentState.landscape): SLRAppHost.Tooltip.WatchParty.Landscape? {
        if (tooltip != null) return tooltip
        val ordinal = if (isManagedWp()) {
            if (!promoSession.isFantasyWatchPartyLandscapeTooltipShown) {
                promoSession.isFantasyWatchPartyLandscapeTooltipShown = true
                promoSession.fantasyWatchPartyLandscapeTooltipState = -1
                -1
            } else {
                promoSession.fantasyWatchPartyLandscapeTooltipState
            }
        } else {
            if (!promoSession.isWatchPartyLandscapeTooltipShown) {
                promoSession.isWatchPartyLandscapeTooltipShown = true
                promoSession.watchPartyLandscapeTooltipState = -1
                -1
            } else {
                promoSession.watchPartyLandscapeTooltipState
            }
        }
        if (ordinal == -1) return landscapeChainOfTooltips.firstOrNull()
        return runCatching { SLRAppHost.Tooltip.WatchParty.Landscape.entries[ordinal] }
            .onFailure { SLRLog.i(TAG, "Can not find SLRAppHost.Tooltip.WatchParty.Landscape with ordinal $ordinal") }
            .getOrNull()
            ?.let { loadedTooltip ->
                getNextLandscapeTooltip(loadedTooltip)
            }
    }

    /**
     * Returns the first chain entry with a higher ordinal, which is the next one because chains
     * are kept in ordinal order. Example: chain P0, P2 with current P0 gives P2; current P2 gives
     * null.
     */
    private fun getNextPortraitTooltip(current: SLRAppHost.Tooltip.WatchParty.Portrait): SLRAppHost.Tooltip.WatchParty.Portrait? {
        if (portraitChainOfTooltips.isEmpty()) return null
        return portraitChainOfTooltips.find { it.ordinal >= current.ordinal + 1 }
    }

    private fun getNextLandscapeTooltip(current: SLRAppHost.Tooltip.WatchParty.Landscape): SLRAppHost.Tooltip.WatchParty.Landscape? {
        if (landscapeChainOfTooltips.isEmpty()) return null
        return landscapeChainOfTooltips.find { it.ordinal >= current.ordinal + 1 }
    }

    /**
     * The tooltips are sorted before being stored. Loading with null re-reads the persisted
     * progress, so a current tooltip that is no longer in its chain is replaced by the entry after
     * the last saved one, or by the first entry when none was saved.
     */
    fun setWatchPartyTooltips(tooltips: Pair<List<SLRAppHost.Tooltip.WatchParty.Portrait>, List<SLRAppHost.Tooltip.WatchParty.Landscape>>) {
        portraitChainOfTooltips = tooltips.first.sorted().toMutableSet()
        landscapeChainOfTooltips = tooltips.second.sorted().toMutableSet()
        SLRLog.i(TAG, "setWatchPartyTooltips portraitChainOfTooltips=$portraitChainOfTooltips landscapeChainOfTooltips=$landscapeChainOfTooltips")
        // a tooltip that is no longer in its chain is replaced by the first available one
        updateState {
            copy(
                portrait = if (portrait != null && !portraitChainOfTooltips.contains(portrait)) loadPortraitTooltip(null) else portrait,
                landscape = if (landscape != null && !landscapeChainOfTooltips.contains(landscape)) loadLandscapeTooltip(null) else landscape
            )
        }
    }

    /**
     * Waits for the first share action with the given id, then reports InvitesSend; a new call
     * cancels the previous wait.
     */
    fun shareResult(actionId: String) {
        shareResultJob?.cancel()
        shareResultJob = viewModelScope.launch {
            shareProvider.actions.filter { it.id == actionId }.first()
            if (!isActive) return@launch
            _viewEvents.trySend(InvitesSend)
        }
    }

    /**
     * Picks a random URL among the sponsor images for the placement; null when there is no sponsor
     * ad or no image for that placement.
     */
    private suspend fun getSponsorshipUrl(placement: AdvertisingPlacement): String? = advUseCase.getAdvertising(SdkOverlayUIType.WatchParty)
        .find { it.advertisingType == AdvertisingType.SPONSORS }
        ?.images
        ?.filter { it.placement == placement }
        ?.map { it.fileUrl }
        ?.randomOrNull()

    /**
     * Ignored without a party or while a previous share is still running. The managed group's
     * external id is sent only for managed parties.
     */
    fun share(inviteTemplate: InviteTemplate) {
        val ownerId = watchPartyId ?: return
        if (shareLinkJob?.isActive == true) return
        shareLinkJob?.cancel()
        shareLinkJob = viewModelScope.launch {
            triggerInteractionEvent()
            inviteUseCase.getInviteMessage(inviteTemplate,ownerId, if (isManagedWp()) managedGroupSessionProvider.getManagedGroupExternalId(ownerId) else null, SLRInviteData.GroupType.WATCH_PARTY).onFailure {
                _sharedViewEvents.send(SLRShowError(it.toErrorMessage()))
            }.onSuccess {
                _viewEvents.send(ShareInviteMessage(it))
            }
        }
    }

    /**
     * Stable sort, so participants with the same status keep their topic order.
     */
    fun sortOthers(list: List<WatchPartyParticipant>): List<WatchPartyParticipant> =
        list.sortedWith(compareBy<WatchPartyParticipant> { it.status })

    /**
     * Clears the pending request, so `duckingActiveState` stays silent until the next non-null
     * value.
     */
    fun duckingRequestCollected() {
        _duckingActiveState.value = null
    }

    /**
     * Each call stops the previous volume observer; when the UI is visible, host volume changes
     * are applied to the state. Labels are forced visible after a rotation: last seen portrait and
     * now landscape shows them, while the first visible call, with nothing recorded, does not.
     */
    fun wpUiInForegroundChanged(isVisible: Boolean, isScreenPortrait: Boolean) {
        SLRLog.i(TAG, "wpUiInForegroundChanged isVisible=$isVisible isScreenPortrait=$isScreenPortrait")
        observeStreamVolumeJob?.cancel()
        if (isVisible) {
            observeStreamVolumeJob = viewModelScope.launch {
                val streamVolumeListener = streamVolumeListener?.invoke()
                SLRLog.i(TAG, "has streamVolumeListener ${streamVolumeListener != null}")
                streamVolumeListener?.collect { streamVolume ->
                    SLRLog.i(TAG, "new Stream Volume $streamVolume")
                    applyStreamVolume(streamVolume)
                }
            }
            (lastWpUIScreenIsPortrait ?: isScreenPortrait).takeIf { it != isScreenPortrait && isVisible }?.let {
                updateState(forceUpdate = true) { copy(isLabelsShown = true) }
            }
            lastWpUIScreenIsPortrait = isScreenPortrait
        }
    }

    /**
     * Marks the controls as shown in the state and also sends ShowUI to the view.
     */
    fun showUi() {
        updateState(forceUpdate = true) { copy(isControlsShown = true) }
        _viewEvents.trySend(ShowUI)
    }
}
