/*
 * Drives the SDK's main screen by merging processor, session, repository and navigator data into
 * one State, which the view reads through stateSlice properties, while one-off actions go out
 * through _viewEvents. updateSubscription(true) launches every flow subscription into jobList, and
 * updateSubscription(false) cancels them all. Tooltips are picked from availableTooltips against
 * the screen state the view reports after getNextTooltip, with timers that ask again later.
 * Notification clicks and menu picks both set currentOverlay, load an ad video and emit
 * NavigateTo. The top-level filterNotification trims a notification list to what the navigator
 * state allows.
 */
package io.melsator.sdk.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.PromoActionType
import io.melsator.common.session.PromoSession
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorGameApi
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.games.question.view.containsPredictionNotification
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.main.notifications.isGameHistoryNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.notificationPromotionsType
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.sdksettings.StreamData
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.TwitterUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

private const val TOOLTIP_INTERVAL_DELAY = 5000L // 5 seconds
private const val CREATE_SOLO_WP_NOTIFICATION_DELAY = 10 * 60 * 1000L // 10 minutes in milliseconds
private const val DEFAULT_DUCKING_LEVEL  = 0.1F // 10%
private const val TAG = "MelsaTorViewModel"

/**
 * Waits one second before it reads the navigator state, so the decision uses the state after the
 * delay. If promotion types or no types are shown, no overlay is open and a promotion is present,
 * only promotions are kept. Otherwise the web view screen gets nothing. With no types shown and no
 * top overlay, promotions are dropped. An open question screen keeps only game-history
 * notifications, a factoid screen drops factoids, and any other top screen gets nothing. Without a
 * top overlay, only shown types pass. When every shown type is a promotion type and the first
 * branch failed, the list passes unchanged.
 */
internal suspend fun List<Notification>.filterNotification(state: () -> MelsaTorNavigatorState): List<Notification> {
    var result = this

    // Even an empty list waits here before it is returned.
    delay(1000)
    if (result.isNotEmpty()) {
        val navigatorState = state.invoke()
        SLRLog.i(TAG, "filterNotification MelsaTorNavigatorState $navigatorState notifications $result")
        val types = navigatorState.notificationsTypeShown
        val isNoOverlay = types.isEmpty()
        // True when at least one shown type is a promotion type.
        val isNotificationsPromotionsTypeShown = types.isNotEmpty() && types.any { notificationPromotionsType.contains(it) }
        val isPromotionShown = isNotificationsPromotionsTypeShown || isNoOverlay
        if (isPromotionShown && !navigatorState.isAnyOverlayShown() &&
            result.any { notificationPromotionsType.contains(it.type) }
        ) {
            result = result.filter { notificationPromotionsType.contains(it.type) }
        } else {
            if (navigatorState.currentDestinationId == R.id.fragmentWebView) {
                result = emptyList()
            } else if ((types.isNotEmpty() && types.any { !notificationPromotionsType.contains(it) }) || isNoOverlay) {
                if (isNoOverlay && !navigatorState.isTopShown) {
                    result = result.filterNot { notificationPromotionsType.contains(it.type) }
                } else {
                    if (navigatorState.isTopShown) {
                        if (navigatorState.currentTopDestinationId == R.id.fragmentQuestion) {
                            result = result.filter { it.type.isGameHistoryNotification() }
                        } else if (navigatorState.currentTopDestinationId == R.id.fragmentFactoid ||
                            navigatorState.currentTopDestinationId == R.id.fragmentFactoidTweet
                        ) {
                            result = result.filterNot { notification ->
                                arrayOf(NotificationType.Factoid, NotificationType.FactoidTweet).contains(
                                    notification.type
                                )
                            }
                        } else {
                            result = emptyList()
                        }
                    } else {
                        // Reached with types shown but no top overlay, so each notification must
                        // match a type already on screen.
                        result = result.filter { notification ->
                            navigatorState.notificationsTypeShown.contains(notification.type)
                        }
                    }
                }
            }
        }
    }
    return result
}

/**
 * The minimum gap in milliseconds that the WHOS_WATCHING and OVERLAY_DISMISS checks wait, and the
 * longest retry timer they start.
 */
private const val TOOLTIP_SHOWING_DELAY = 5000L
/**
 * 600000 ms is the 10-minute wait in processCreateSoloWpNotification before the create-watch-party
 * notification is saved.
 */
private const val DELAY_FOR_SHOWING_PROMO_WP = 600000L

/**
 * Registers itself as a processor listener in init and unregisters in onCleared. AnalyticsRepo
 * calls are delegated to analyticsRepo.
 */
internal class MelsaTorViewModel(
    internal val notificationsRepo: NotificationRepo,
    internal val session: Session,
    private val messagingRepo: MessagingRepo,
    internal val promoSession: PromoSession,
    internal val analyticsRepo: AnalyticsRepo,
    internal val customRepo: CustomSettingsRepo,
    private val twitterUseCase: TwitterUseCase,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
    private val eventSessionProvider: EventSessionProvider,
    val overlayStateProvider: OverlayStateProvider,
    internal val gamesRepo: GamesRepo,
    internal val promotionRepo: PromotionRepo,
    internal val processor: MelsaTorProcessor,
    internal val managedGroupSessionProvider: ManagedGroupSessionProvider,
    internal val advUseCase: AdvertisingUseCase,
    internal val context: Context,
) : SLRViewModel<State>(State(), coroutineDispatcherProvider),
    MelsaTorProcessorListener,
    AnalyticsRepo by analyticsRepo {
    /**
     * Priority order of tooltips. subToTooltips keeps this order when it builds availableTooltips,
     * and checkTooltipsAvailable tries them in it.
     */
    private val tooltipsOrder = arrayListOf(
        PromoTooltipType.MAIN_MENU,
        PromoTooltipType.OVERLAY_DISMISS,
        PromoTooltipType.WHOS_WATCHING,
        PromoTooltipType.GAMES_POINTS,
        PromoTooltipType.WATCH_PARTY_RETURN_BUTTON,
        PromoTooltipType.OVERLAY_DISMISS_HINT
    )
    /**
     * Tooltips still allowed in this session. subToTooltips fills it and tooltipWasCompleted
     * removes entries.
     */
    private var availableTooltips: MutableList<PromoTooltipType> = ArrayList()
    /**
     * Time in epoch milliseconds when a tooltip was last completed. The initial 0 makes the first
     * WHOS_WATCHING gap check pass.
     */
    private var lastShownTooltipClosedAt = 0L
    /**
     * Cancelled and replaced on each subToTwitterUpdates call, so only the latest overlay set
     * fetches counts.
     */
    private var fetchTwittersJob: Job? = null
    private var promotionAllowedJob: Job? = null
    /**
     * Holds every subscription job so updateSubscription can cancel them together. Jobs launched
     * without being added here keep running after an unsubscribe.
     */
    private val jobList = mutableListOf<Job>()
    /**
     * Set to true when a chat notification is clicked.
     */
    private val isChatOpenFromNotifications = AtomicBoolean(false)
    var topOverlayOpenedOverWpUi: Boolean = false
    var pendingDeepLink: SLRDeepLink? = null

    /**
     * Navigator state used for overlay visibility, overlay opened time and removing notifications
     * from the shown list.
     */
    val overlayState: MelsaTorNavigatorState = MelsaTorNavigatorState()
    val organizationSettings = stateSlice { it.organizationSettings }
    val userLoggedIn = stateSlice { it.userLoggedIn }
    /**
     * The total is recomputed by sumTotalCounters on every emission, so it does not rely on the
     * stored total.
     */
    val menuCounters = stateSlice { it.counters }.map { sumTotalCounters(it) }
    val overlays = stateSlice { it.overlays }
    val viewTooltipType = stateSlice { it.promoTooltipType }
    val networkConnection = stateSlice { it.hasNetworkConnection }
    val gamesPoints = stateSlice { it.gamesPoints }
    val advSponsorUrl = stateSlice { it.advSponsorUrl }
    val currentOverlay = stateSlice { it.currentOverlay }

    // chat notifications are hidden while the messenger overlay is open
    val notifications = stateSlice { state ->
        state.notifications.filter { notification ->
            !isMessengerOverlayOpen() || notification.type != NotificationType.Chat
        }
    }

    /**
     * Guards updateSubscription so repeated calls with the same value do nothing.
     */
    private var _isSubscribed: Boolean = false

    /**
     * The last route settings seen by onOverlayRouteChanged, used to skip reloads for unchanged
     * routes.
     */
    private var overlaySettings: OverlaySettings? = null

    /**
     * At most one pending tooltip retry. startTooltipTimer and emitNewTooltip cancel it before
     * doing anything else.
     */
    private var tooltipTimerJob: Job? = null

    init {
        processor.register(this)
    }

    /**
     * A set, so adding an equal request twice keeps one entry and a single removal clears it.
     */
    private val duckingRequests = mutableSetOf<DuckingRequest>()

    var delegate: SLRAppHost.Delegate? = null

    // the strongest (lowest) requested level wins; no requests left disables ducking
    val duckingRequestHandler: (Boolean, DuckingRequest) -> Unit = { active: Boolean, duckingRequest: DuckingRequest ->
        if (active) {
            duckingRequests.add(duckingRequest)
        } else {
            duckingRequests.remove(duckingRequest)
        }
        val delegate = this.delegate
        if (delegate != null) {
            // Example: requests at levels 0.3 and 0.1 give requestAudioDucking(0.1). Removing 0.1
            // leaves 0.3, and removing that disables ducking. Without a delegate, requests are
            // only recorded until a later call.
            val minimal = duckingRequests.minOfOrNull { it.level }
            if (minimal != null) {
                delegate.requestAudioDucking(minimal)
            } else {
                delegate.disableAudioDucking()
            }
        }
    }

    /**
     * Does nothing while no delegate is set.
     */
    val streamRequestHandler: (String) -> Unit = { id: String ->
        delegate?.requestStream(id)
    }

    /**
     * Each game action opens the first Leaderboard overlay from the organization settings. It is
     * ignored while those settings or such an overlay are absent.
     */
    private fun subToGameApi() {
        jobList += viewModelScope.launch {
            MelsaTorGameApi.gameAction.collectLatest {
                currentState.organizationSettings?.overlays
                    ?.firstOrNull { it.type == SdkOverlayUIType.Leaderboard }
                    ?.let { overlay -> navigateToOverlay(overlay) }
            }
        }
    }

    /**
     * Every factoid state change reruns checkAvailableQuestion.
     */
    private fun subToFactoid() {
        jobList += viewModelScope.launch {
            gamesRepo.getFactoidStateFlow()
                .collectLatest { checkAvailableQuestion() }
        }
    }

    private fun subToOrgSettings() {
        jobList += viewModelScope.launch { processor.orgSettings
            .collect(OrgSettingsCollector(this@MelsaTorViewModel)) }
    }

    private fun subToPromotions() {
        jobList += viewModelScope.launch {
            promotionRepo
                .observePromotion()
                .collectLatest { handlePromotion(it) }
        }
    }

    /**
     * Only changes in points reach the collector, and a null score maps to null points.
     */
    private fun subToGames() {
        jobList += viewModelScope.launch {
            gamesRepo.gamesScore
                .map { it?.points }
                .distinctUntilChanged()
                .collect(SubToGamesPointsCollector(this@MelsaTorViewModel))
        }
    }

    private fun isGamesOnboardingPassed(): Boolean = gamesRepo.isOnboardingPassed()

    private fun subToEventChanges() {
        // Local to one subscription, so each new stream emission cancels a pending menu rebuild
        // from a previous null emission.
        var streamDataNullJob: Job? = null
        jobList += viewModelScope.launch {
            eventSessionProvider.streamDataUpdates.collect { streamData ->
                streamDataNullJob?.cancel()
                if (streamData != null) {
                    // A non-null stream rebuilds the menu from its overlays and loads its
                    // advertising.
                    setStreamData(streamData)
                    loadAdvertising(streamData.id)
                } else {
                    // With no stream, the menu is rebuilt from organization overlays only (custom
                    // ones already added by OrgSettingsCollector). Until those settings are loaded,
                    // OrgSettingsCollector fills the menu when they arrive.
                    streamDataNullJob = launch {
                        currentState.organizationSettings?.overlays?.let { overlaysIn ->
                            val overlaysUi = overlaysIn.toUi()
                            updateState { copy(overlays = overlaysUi) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Launched outside jobList, so the fetch keeps running when the subscription is cancelled.
     */
    internal fun loadAdvertising(eventId: Long) {
        viewModelScope.launch { advUseCase.fetchAdvertising(eventId) }
    }

    /**
     * Each arriving contact becomes an ArrivedContact event, but only while friend notifications
     * are enabled.
     */
    private fun subToArrivingContacts() {
        jobList += viewModelScope.launch { processor.arrivingContacts
            .collect { contact ->
                if (isNotifyArrivingFriendsEnabled()) _viewEvents.trySend(ArrivedContact(contact))
            } }
    }

    private fun subToAuthChanges() {
        // a sign-in also schedules the create-a-watch-party promo notification
        jobList += viewModelScope.launch { processor.isLoggedIn
            .collect(AuthChangesCollector(this@MelsaTorViewModel)) }
    }

    /**
     * distinctUntilChanged compares the contact lists, so a changed list of the same size still
     * emits the same count again.
     */
    private fun subToOnlineContacts() {
        jobList += viewModelScope.launch {
            processor.tinodeContactsOnline
                .distinctUntilChanged()
                .map { it.size }
                .collect { count -> updateState { copy(counters = counters.copy(onlineContacts = count)) } }
        }
    }

    /**
     * After each count update, the view is asked to recheck tooltips.
     */
    private fun subToNewOnlineContacts() {
        jobList += viewModelScope.launch { processor.newContactsOnline
            .collectLatest { ids -> updateState { copy(counters = counters.copy(newOnlineContactsCount = ids.size)) }; getNextTooltip() } }
    }

    /**
     * The twitters counter maps accounts to counts. updateMenuCounters then refreshes the Twitter
     * badges from it.
     */
    private fun sunToNewTwittersCounter() {
        jobList += viewModelScope.launch { session.observeTwittersCounters()
            .collect { twitters ->
                updateState { copy(counters = counters.copy(twitters = twitters)) }
                updateMenuCounters()
            } }
    }

    private fun subToUnreadCounter() {
        jobList += viewModelScope.launch {
            session.totalUnreadMessagesCountListener
                .map { it.menu }
                .distinctUntilChanged()
                .collect { count ->
                    updateState { copy(counters = counters.copy(newChatMessages = count)) }
                    updateMenuCounters()
                }
        }
        // With a base or main theme set, the live watch-party counter subscription is skipped, so
        // liveWp is not updated here.
        val theme = MelsaTor.theme
        if (theme.baseTheme != null || theme.mainTheme != null) {
            return
        }
        // Counts active watch parties on the default dispatcher, leaving out managed ones.
        jobList += viewModelScope.launch(coroutineDispatcherProvider.default) {
            processor.activeWatchParties
                .map { parties -> parties.count { party -> !isManagedWatchParty(party.data.chatId) } }
                .distinctUntilChanged()
                .collect { count ->
                    updateState { copy(counters = counters.copy(liveWp = count)) }
                    updateMenuCounters()
                }
        }
    }

    private fun isMessengerOverlayOpen(): Boolean = overlayStateProvider.state?.mainScreen?.isMessenger ?: false

    /**
     * Example: twitters {a:2, b:1}, games 1, liveWp 0 and newChatMessages 4 give a total of 8. The
     * online-contact counters are not part of the total.
     */
    internal fun sumTotalCounters(counters: Counters): Counters {
        val twittersSum = counters.twitters.values.sum()
        val eventsSum = counters.games + counters.liveWp + counters.newChatMessages
        return counters.copy(total = twittersSum + eventsSum)
    }

    private fun subToNetworkChanges() {
        jobList += viewModelScope.launch { processor.hasNetworkConnection
            .collect { connected -> updateState { copy(hasNetworkConnection = connected) } } }
    }

    /**
     * Takes only Twitter overlays that have accounts. It fetches the new-tweet counts once in a
     * cancellable job, then subscribes each overlay's accounts under subPostfix, which
     * setStreamData builds from the stream id.
     */
    internal fun subToTwitterUpdates(overlaysIn: List<SdkOverlay>, subPostfix: String) {
        val twitterOverlays = overlaysIn
            .filter {
                it.type == SdkOverlayUIType.Twitter &&
                    !it.settings?.twitter?.accounts.isNullOrEmpty()
            }
        SLRLog.i(TAG, "Sub to Twitters $subPostfix $twitterOverlays")
        fetchTwittersJob?.cancel()
        fetchTwittersJob = viewModelScope.launch {
            twitterOverlays.forEach { overlay ->
                overlay.settings?.twitter?.accounts?.let { twitterUseCase.fetchNewTwittersCount(listOf(it)) }
            }
        }
        twitterOverlays.forEach { overlay ->
            overlay.settings?.twitter?.accounts?.takeIf { it.isNotEmpty() }?.also { accounts ->
                twitterUseCase.subToUpdates(subPostfix, accounts)
            }
        }
    }

    /**
     * Builds the menu in this order: Profile, then bottom-menu custom overlays, then the input
     * overlays, each group sorted by position. Profile is prepended unless the unsorted input
     * already starts with a Profile overlay.
     */
    internal fun addCustomOverlays(overlaysIn: List<SdkOverlay>): List<SdkOverlay> {
        val overlays = mutableListOf<SdkOverlay>()
        if (overlaysIn.isEmpty() || overlaysIn.firstOrNull()?.type != SdkOverlayUIType.Profile) {
            overlays += getProfileOverlay()
        }

        // Custom overlays with settings or params missing throw here. Only bottom-menu custom
        // items are kept, ordered by position, ahead of the organization overlays.
        overlays += customRepo.getCustomOverlays()
            .filter { overlay -> overlay.settings!!.params!!.onBottomMenu }
            .sortedBy { it.position }
        overlays += overlaysIn.sortedBy { it.position }
        return overlays
    }

    /**
     * Position -1 keeps this synthetic Profile entry ahead of positioned overlays when sorted.
     */
    private fun getProfileOverlay(): SdkOverlay =
        SdkOverlay(SdkOverlayUIType.Profile, -1, false, null, name = "")

    private fun subToNotifications() {
        jobList += viewModelScope.launch { notificationsRepo.getNotifications()
            .collect(NotificationsCollector(this@MelsaTorViewModel)) }
    }

    /**
     * Rebuilds availableTooltips from tooltipsOrder, asking promoSession per type on the io
     * dispatcher, then triggers the first screen check.
     */
    private fun subToTooltips() {
        jobList += viewModelScope.launch {
            availableTooltips.clear()
            availableTooltips.addAll(
                tooltipsOrder
                    .asFlow()
                    .filter { promoSession.canShowTooltip(it) }
                    .flowOn(coroutineDispatcherProvider.io)
                    .toList()
            )
            SLRLog.i(TAG, "subToTooltips availableTooltips=$availableTooltips")
            getNextTooltip()
        }
    }

    /**
     * Showing or clearing a tooltip cancels any pending retry timer.
     */
    private fun emitNewTooltip(type: PromoTooltipType?) {
        tooltipTimerJob?.cancel()
        updateState { copy(promoTooltipType = type) }
    }

    /**
     * Picks nothing itself. It asks the view for its screen state, which comes back through
     * checkTooltipsAvailable.
     */
    internal fun getNextTooltip() { _viewEvents.trySend(CheckScreenForTooltip) }

    /**
     * Returns true and emits the tooltip when its screen conditions hold. A null tooltip, or one
     * not in availableTooltips, is rejected at once.
     */
    private fun checkTooltipAvailable(
        tooltip: PromoTooltipType?,
        screenState: MainViewState,
    ): Boolean {
        with(screenState) {
            if (!isTooltipEnable || !availableTooltips.contains(tooltip)) {
                return false
            }

            val portraitOrientation = context.isScreenPortrait()
            val hasNotifications = currentState.notifications.isNotEmpty()
            val hasPredictNotification =
                currentState.notifications.containsPredictionNotification()
            val result = when (tooltip) {
                PromoTooltipType.GAMES_POINTS -> {
                    currentFragmentId !in IGNORE_TOOLTIPS_DESTINATIONS && isGamesPointsShown &&
                        isGamesOnboardingPassed()
                }
                // Example: a tooltip closed 2000 ms ago gives a leftover of -3000, so the tooltip
                // is not shown and a retry fires after min(5000, 3000) = 3000 ms. If other
                // conditions fail with a leftover of +20000, the retry waits 5000 ms.
                PromoTooltipType.WHOS_WATCHING -> {
                    val tooltipTimerLeftover = System.currentTimeMillis() -
                        lastShownTooltipClosedAt - TOOLTIP_SHOWING_DELAY
                    val result = isWhoWatchingOnScreen && !isOverlayShown &&
                        (portraitOrientation || !hasPredictNotification) &&
                        tooltipTimerLeftover >= 0
                    if (!result) {
                        startTooltipTimer(min(TOOLTIP_SHOWING_DELAY, abs(tooltipTimerLeftover)))
                    }
                    result
                }
                // The wait counts from the overlay's opened time. An opened time of 0 blocks the
                // tooltip, and the large leftover keeps retrying every 5000 ms.
                PromoTooltipType.OVERLAY_DISMISS -> {
                    val tooltipTimerLeftover = System.currentTimeMillis() -
                        overlayState.getOpenedTime() - TOOLTIP_SHOWING_DELAY
                    val show = (currentFragmentId !in IGNORE_TOOLTIPS_DESTINATIONS) &&
                        isOverlayShown && !isWatchPartyUiOpened && tooltipTimerLeftover >= 0 &&
                        overlayState.getOpenedTime() != 0L
                    if (!show) {
                        startTooltipTimer(min(TOOLTIP_SHOWING_DELAY, abs(tooltipTimerLeftover)))
                    }
                    show
                }
                // Checks promoSession again, not only the session list.
                PromoTooltipType.OVERLAY_DISMISS_HINT -> {
                    promoSession.canShowTooltip(PromoTooltipType.OVERLAY_DISMISS_HINT) &&
                        isOverlayShown && portraitOrientation
                }
                PromoTooltipType.NOTIFICATION -> {
                    isNotificationsViewOnScreen && (portraitOrientation ||
                        !hasPredictNotification && !isOverlayShown) &&
                        hasNotifications
                }
                // In landscape the tooltip needs no notifications. In portrait it needs no overlay
                // shown.
                PromoTooltipType.MAIN_MENU -> {
                    isLaunchButtonOnScreen && !isMenuOpened &&
                        (!portraitOrientation && !hasNotifications || portraitOrientation && !isOverlayShown)
                }
                PromoTooltipType.WATCH_PARTY_RETURN_BUTTON -> {
                    isWatchPartyReturnVisible && !isWatchPartyUiOpened && portraitOrientation
                }
                else -> false
            }
            if (result) {
                emitNewTooltip(tooltip)
            }
            return result
        }
    }

    /**
     * Replaces any pending timer, so only the latest requested retry runs.
     */
    private fun startTooltipTimer(timeout: Long) {
        tooltipTimerJob?.cancel()
        tooltipTimerJob = viewModelScope.launch {
            delay(timeout)
            getNextTooltip()
        }
    }

    /**
     * Twitter subscriptions use the stream-specific postfix, and the menu is rebuilt from the
     * stream's overlays plus Profile and custom ones.
     */
    private fun setStreamData(streamData: StreamData) {
        subToTwitterUpdates(streamData.overlays, "_${streamData.id}")
        val overlaysUi = addCustomOverlays(streamData.overlays).toUi()
        updateState { copy(overlays = overlaysUi) }
    }

    /**
     * Checks the promo permission before and after the 10-minute wait. After the wait it also
     * skips when a watch party is active, the user is logged out, or such a notification already
     * exists. The action is marked shown before the notification is saved. The job is not in
     * jobList, so unsubscribing does not stop it.
     */
    internal fun processCreateSoloWpNotification() {
        if (!promoSession.canShowAction(PromoActionType.CREATE_SOLO_WP)) {
            return
        }
        viewModelScope.launch {
            delay(DELAY_FOR_SHOWING_PROMO_WP)
            val activeWpId = session.activeWpId.value
            if (!promoSession.canShowAction(PromoActionType.CREATE_SOLO_WP) ||
                !activeWpId.isNullOrEmpty() || !session.isLoggedIn()
            ) {
                return@launch
            }
            if (currentState.notifications.any
                { it.type == NotificationType.CreateNewWatchParty }) {
                return@launch
            }
            promoSession.actionWasShown(PromoActionType.CREATE_SOLO_WP)
            showCreateNewWatchPartyNotification()
        }
    }

    private fun showCreateNewWatchPartyNotification() {
        viewModelScope.launch {
            notificationsRepo.saveNotification(
                Notification(
                    type = NotificationType.CreateNewWatchParty,
                    title = ""
                )
            )
        }
    }

    /**
     * With updateIcon set for a Twitter overlay, the first menu Twitter item sharing any account
     * becomes currentOverlay. The ad video is loaded in every case.
     */
    internal fun loadOverlay(settings: OverlaySettings, updateIcon: Boolean = false) {
        if (updateIcon) {
            var iconOverlay: SdkOverlay? = null
            val twitterAccounts = settings.twitterAccounts
            val overlaysIn = currentState.overlays
            if (settings.type == SdkOverlayUIType.Twitter && twitterAccounts != null &&
                overlaysIn != null
            ) {
                iconOverlay = overlaysIn
                    .filter { it.overlay.type == SdkOverlayUIType.Twitter }
                    .firstOrNull { item ->
                        item.overlay.settings?.twitter?.accounts?.takeIf { it.isNotEmpty() }
                            ?.any { it in twitterAccounts } == true
                    }
                    ?.overlay
            }
            iconOverlay?.also { overlay ->
                updateState(true) { copy(currentOverlay = overlay) }
            }
        }

        loadAdvVideo(settings.type)
    }

    private fun loadAdvVideo(type: SdkOverlayUIType) {
        viewModelScope.launch {
            val advVideo = advUseCase.getAdvVideo(type)
            // A null result is stored too, clearing any previous ad video. Only a non-null one is
            // sent to the view.
            updateState(true) { copy(advVideo = advVideo) }
            advVideo?.also { _viewEvents.trySend(it) }
        }
    }

    /**
     * Only the WatchParty overlay is blocked, and only while a watch party is active.
     */
    private fun canLoadAdv(type: SdkOverlayUIType): Boolean =
        type != SdkOverlayUIType.WatchParty || session.activeWpId.value.isNullOrEmpty()

    /**
     * Attaches badge counts to each overlay. For Twitter, accounts [a, b] with twitters {a:3} give
     * a count of 3, because missing accounts count as 0.
     */
    internal fun List<SdkOverlay>.toUi(): List<MenuItem> {
        val counters = currentState.counters
        return map { overlay ->
            val count = when (overlay.type) {
                SdkOverlayUIType.Messaging -> counters.newChatMessages
                SdkOverlayUIType.WatchParty -> counters.liveWp
                SdkOverlayUIType.Twitter ->
                    overlay.settings?.twitter?.accounts?.sumOf { counters.twitters[it] ?: 0 } ?: 0
                SdkOverlayUIType.Leaderboard -> counters.games
                else -> 0
            }
            MenuItem(overlay, count)
        }.toMutableList()
    }

    /**
     * Rebuilds badges from the overlays already in the menu. A null menu stays null.
     */
    internal fun updateMenuCounters() {
        updateState { copy(overlays = currentState.overlays?.map { it.overlay }?.toUi()) }
    }

    fun testPromo() { promotionRepo.test() }

    override fun isSubscribed(): Boolean = _isSubscribed

    /**
     * Activation first cancels any leftover jobs, then starts every subscription again, so no
     * subscription runs twice.
     */
    override fun updateSubscription(isActive: Boolean) {
        SLRLog.i(TAG, "updateSubscription $this isSubscribed=$_isSubscribed new=$isActive")
        if (_isSubscribed == isActive) {
            return
        }

        _isSubscribed = isActive

        if (isActive) {
            jobList.forEach { it.cancel() }
            jobList.clear()
            subToOrgSettings()
            subToTooltips()
            subToNotifications()
            subToEventChanges()
            subToArrivingContacts()
            subToNewOnlineContacts()
            sunToNewTwittersCounter()
            subToAuthChanges()
            subToOnlineContacts()
            subToUnreadCounter()
            subToNetworkChanges()
            subToGames()
            subToPromotions()
            subToFactoid()
            subToGameApi()
        } else {
            jobList.forEach { it.cancel() }
            jobList.clear()
        }
    }

    /**
     * Events from the processor are passed straight to the view.
     */
    override fun onEvent(event: SLRViewEvent) {
        _viewEvents.trySend(event)
    }

    /**
     * Cancels the previous check even when an overlay is shown, in which case no new check starts.
     * The promotion and factoid values are read once and passed to the two-argument
     * checkAvailableQuestion.
     */
    fun checkAvailableQuestion() {
        promotionAllowedJob?.cancel()
        if (!overlayState.isAnyOverlayShown()) {
            val promotion = promotionRepo.observePromotion().value
            val factoid = gamesRepo.getFactoidStateFlow().value
            promotionAllowedJob = viewModelScope.launch {
                checkAvailableQuestion(promotion, factoid)
            }
        }
    }

    fun clearGamesPlusPoints() {
        gamesRepo.clearGamesScorePlusPoints()
    }

    fun dismissNotifications(list: List<Notification>) {
        viewModelScope.launch {
            overlayState.notificationRemoved(list)
            notificationsRepo.deleteNotifications(list)
        }
    }

    /**
     * The navigator state is updated at once, while repository work runs later. Game notifications
     * are also removed from State and dismissed in gamesRepo by sourceUniqueId. A Twitter
     * notification dismissed automatically saves its title through saveNewTwitter.
     */
    fun dismissNotification(notification: Notification, isManual: Boolean) {
        SLRLog.i(TAG, "dismiss notification isManual $isManual $notification")
        overlayState.notificationRemoved(notification)
        viewModelScope.launch {
            notificationsRepo.deleteNotification(notification)
            when (notification.type) {
                NotificationType.Factoid,
                NotificationType.FactoidTweet,
                NotificationType.Poll,
                NotificationType.Trivia,
                NotificationType.Prediction -> {
                    updateState { copy(notifications = currentState.notifications - notification) }
                    updateMenuCounters()
                    gamesRepo.dismiss(notification.sourceUniqueId)
                }
                NotificationType.Twitter -> {
                    if (!isManual) {
                        session.saveNewTwitter(notification.title)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Each notification is dismissed as manual, so no Twitter title is saved.
     */
    fun dismissAllNotifications() {
        overlayState.notificationsShown.clear()
        currentState.notifications.forEach { dismissNotification(it, true) }
    }

    fun onNotificationClick(notification: Notification) {
        if (notification.type == NotificationType.Chat) {
            isChatOpenFromNotifications.set(true)
            // all notifications of the same chat share the id prefix before "_"
            val chatPrefix = notification.sourceUniqueId.split("_")[0]
            val chatNotifications = currentState.notifications.toMutableSet()
                .filter { it.sourceUniqueId.contains(chatPrefix) }
            viewModelScope.launch { notificationsRepo.deleteNotifications(chatNotifications) }
        } else {
            viewModelScope.launch { notificationsRepo.deleteNotification(notification) }
        }
        // A null type means the click deletes the notification but opens no overlay from here.
        val overlayType = when (notification.type) {
            NotificationType.Chat,
            NotificationType.WaveReply,
            NotificationType.JoinToChat -> SdkOverlayUIType.Messaging
            NotificationType.CreateNewWatchParty,
            NotificationType.JoinedToWatchParty,
            NotificationType.WatchParty -> SdkOverlayUIType.WatchParty
            NotificationType.Twitter -> SdkOverlayUIType.Twitter
            NotificationType.GameOnboarding,
            NotificationType.GameEnd,
            NotificationType.PredictionResult -> SdkOverlayUIType.Leaderboard
            NotificationType.Factoid,
            NotificationType.FactoidTweet,
            NotificationType.Poll,
            NotificationType.Trivia,
            NotificationType.Promotion61,
            NotificationType.Promotion,
            NotificationType.Prediction,
            NotificationType.PromotionLowerThird,
            NotificationType.Unset -> null
            NotificationType.Custom -> SdkOverlayUIType.Custom
        }
        if (overlayType != null && canLoadAdv(overlayType)) {
            loadAdvVideo(overlayType)
            // currentOverlay becomes the first organization overlay of the mapped type, when one
            // exists.
            currentState.organizationSettings?.overlays
                ?.firstOrNull { it.type == overlayType }
                ?.let { overlay -> updateState(true) { copy(currentOverlay = overlay) } }
        }
        overlayState.notificationRemoved(notification)
    }

    fun overlayWasClosed() {
        overlayTopWasClosed()
        // Closing the main overlay also clears the active chat, which closing only the top overlay
        // does not.
        messagingRepo.setActiveChatId(null)
    }

    /**
     * Closing an overlay completes the OVERLAY_DISMISS tooltip, but only while it is first in
     * availableTooltips.
     */
    fun overlayTopWasClosed() {
        with(PromoTooltipType.OVERLAY_DISMISS) {
            if (availableTooltips.isNotEmpty() && availableTooltips[0] == this) {
                tooltipTimerJob?.cancel()
                tooltipWasCompleted(type = this)
            }
        }
    }

    /**
     * Always clears the displayed tooltip and records completion in promoSession. Only a type
     * still in availableTooltips is removed, timestamped and followed by a request for the next
     * one.
     */
    fun tooltipWasCompleted(
        type: PromoTooltipType,
    ) {
        updateState { copy(promoTooltipType = null) }
        promoSession.tooltipWasCompleted(type)
        if (availableTooltips.isEmpty()) {
            return
        }
        if (availableTooltips.contains(type)) {
            availableTooltips.remove(type)
            lastShownTooltipClosedAt = System.currentTimeMillis()
            getNextTooltip()
        }
    }

    /**
     * Tries three sources in order: the tooltip already shown, the type the screen asks for, then
     * each available tooltip in priority order. The first match wins. Each failing timed check
     * restarts the single retry timer, so the last one to fail sets the retry.
     */
    fun checkTooltipsAvailable(
        state: MainViewState,
    ) {
        if (checkTooltipAvailable(currentState.promoTooltipType, state)) {
            return
        }
        updateState { copy(promoTooltipType = null) }
        if (checkTooltipAvailable(state.type, state)) {
            return
        }
        // Iterates a snapshot of availableTooltips.
        val tooltips = availableTooltips.toList()
        if (tooltips.isNotEmpty()) {
            tooltips.forEach { tooltip ->
                if (checkTooltipAvailable(tooltip, state)) {
                    return
                }
            }
        }
    }

    /**
     * True for the tooltip shown now or any tooltip still pending in this session.
     */
    fun checkTooltipAvailableInCurrentSession(tooltip: PromoTooltipType): Boolean =
        (currentState.promoTooltipType == tooltip || availableTooltips.contains(tooltip))

    fun appInForegroundChanged(isVisible: Boolean) {
        processor.appInForegroundChanged(isVisible, this)
    }

    override fun onCleared() {
        processor.unregister(this)
        super.onCleared()
    }

    fun advertisingPlayingFinished() {
        updateState { copy(advVideo = null) }
    }

    /**
     * Friend arrival notifications default to enabled when there are no client settings.
     */
    fun isNotifyArrivingFriendsEnabled(): Boolean = session.clientSettings?.friendsNotify ?: true

    fun isManagedWatchParty(topicId: String): Boolean = managedGroupSessionProvider.isManagedGroup(topicId)

    fun createWatchParty(userId: String?) {
        viewModelScope.launch {
            // A null or empty userId creates the party with no invitees.
            val users = if (!userId.isNullOrEmpty()) setOf(userId) else emptySet()
            consume(chatInviteUseCase.createWp(users)) {
                _viewEvents.send(NavigateTo(SdkOverlayUIType.WatchParty, null))
            }
        }
    }

    /**
     * Sets currentOverlay before any check, so it changes even when navigation is then blocked.
     * Leaderboard resets the games counter and may redirect to Onboarding. Login-only types send
     * AuthRequired instead. Twitter may borrow accounts. Ads load when canLoadAdv allows, and
     * NavigateTo carries the possibly changed type and settings.
     */
    fun navigateToOverlay(overlay: SdkOverlay) {
        SLRLog.i(TAG, "navigateToOverlay $overlay")
        viewModelScope.launch {
            updateState(true) { copy(currentOverlay = overlay) }
            val type = overlay.type
            val settings = overlay.settings
            if (type == SdkOverlayUIType.WatchParty && !session.isWpEnabled) {
                processor.showError(context.getString(R.string.slr_watch_party_feature_is_unavailable), false)
                return@launch
            }
            var overlaySettings = settings
            var navigationType = type
            when (type) {
                SdkOverlayUIType.Leaderboard -> {
                    gamesRepo.clearGameCounterForEvent()
                    updateState { copy(counters = counters.copy(games = 0)) }
                    // Only a true result sends the user to Onboarding, with empty settings.
                    if (gamesRepo.isOnboardingAccessible() == true) {
                        navigationType = SdkOverlayUIType.Onboarding
                        overlaySettings = SdkOverlaySettings()
                    } else {
                        overlaySettings = SdkOverlaySettings(games = GamesOverlaySettings())
                    }
                }
                SdkOverlayUIType.Profile,
                SdkOverlayUIType.WhosWatching,
                SdkOverlayUIType.WatchParty,
                SdkOverlayUIType.PublicChat,
                SdkOverlayUIType.Messaging -> {
                    if (!session.isLoggedIn()) {
                        _viewEvents.send(AuthRequired(type, overlaySettings))
                        return@launch
                    }
                    if (type == SdkOverlayUIType.Messaging) {
                        updateState { copy(counters = counters.copy(newChatMessages = 0)) }
                    }
                }
                SdkOverlayUIType.Twitter -> {
                    val twitter = settings?.twitter
                    // without own accounts the overlay borrows them from the first Twitter overlay
                    if (settings != null && twitter != null &&
                        twitter.accounts.isNullOrEmpty() && !overlay.overwrite
                    ) {
                        val accounts = currentState.organizationSettings?.overlays
                            ?.firstOrNull { it.type == SdkOverlayUIType.Twitter }
                            ?.settings?.twitter?.accounts
                        if (!accounts.isNullOrEmpty()) {
                            overlaySettings = settings.copy(twitter = twitter.copy(accounts = accounts))
                        }
                    }
                }
                else -> {}
            }

            if (canLoadAdv(type)) {
                // The icon lookup in loadOverlay runs only for Twitter overlays without their own
                // icon.
                val icon = type == SdkOverlayUIType.Twitter &&
                    overlay.icon.isNullOrEmpty()
                loadOverlay(OverlaySettings(navigationType, overlaySettings?.twitter?.accounts), icon)
            }
            _viewEvents.send(NavigateTo(navigationType, overlaySettings))
            // Refreshes the menu badges after the counters reset above.
            updateMenuCounters()
        }
    }

    /**
     * Leaderboard and Messaging routes zero their own counters. Content and ads reload only when
     * the settings differ from the last seen ones. The settings are stored for the next call, and
     * the total is recomputed.
     */
    fun onOverlayRouteChanged(settings: OverlaySettings) {
        SLRLog.i(TAG, "onOverlayRouteChanged $settings")
        if (settings.type == SdkOverlayUIType.Leaderboard || settings.type == SdkOverlayUIType.Messaging) {
            updateState(true) {
                copy(
                    counters = if (settings.type == SdkOverlayUIType.Leaderboard) {
                        counters.copy(games = 0)
                    } else {
                        counters.copy(newChatMessages = 0)
                    }
                )
            }
        }
        // Overlay content and ads are reloaded only when the route settings differ from the last
        // ones seen, and not for the overlay navigateToOverlay has just loaded (an open counts once).
        if (settings != overlaySettings) {
            // the overlay the host's currentOverlay() names, when the user reached another one's screen
            if (currentState.currentOverlay?.type != settings.type) {
                updateState(true, OverlayRouteChangedUpdate(settings))
                viewModelScope.launch { loadOverlay(settings) }
            }
            // the overlay's sponsor logo (advertising SPONSORS images) for its toolbar
            viewModelScope.launch { OverlayRouteChangedAction(settings, this@MelsaTorViewModel)(this) }
        }

        overlaySettings = settings

        // Recomputes the total after counters may have been zeroed above.
        updateState { copy(counters = sumTotalCounters(currentState.counters)) }
    }

    /**
     * Sends the stored ad video to the view again until advertisingPlayingFinished clears it.
     */
    fun checkAdv() {
        currentState.advVideo?.let { _viewEvents.trySend(it) }
    }
}
