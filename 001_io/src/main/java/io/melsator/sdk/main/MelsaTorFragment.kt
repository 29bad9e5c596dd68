/*
 * Hosts the SDK's on-video UI and routes what it raises into two navigation overlays.
 * onViewCreated builds, in order, a MelsaTorNavigator over the main and top nav hosts, the
 * launch-button menu and the button and notification views, and then subscribes to the view
 * model's flows. View events and notification taps end in onViewEvent, onNavigateTo or the
 * navigator. Host settings live in fields whose setters push to views, the menu handler or
 * nav-host screens when these exist, and setup reapplies them otherwise. onDestroyView nulls every
 * view-bound helper, so later calls become no-ops.
 */
package io.melsator.sdk.main

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.invite.MelsaTorInviteFragment
import io.melsator.sdk.main.adv.MelsaTorAdvHelper
import io.melsator.sdk.main.dialog.GeneralErrorDialogFragment
import io.melsator.sdk.main.menu.ButtonPosition
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.main.notifications.filterNotifications
import io.melsator.sdk.main.tooltips.MelsaTorViewTooltipHintHandler
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.odds.OddsFragmentArgs
import io.melsator.sdk.publicchat.PublicChatsFragmentArgs
import io.melsator.sdk.twitter.TwitterFragmentArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The SDK's host-facing fragment. The host adds it over its video with the tag
 * MelsaTorFragment::class.java.simpleName, where MelsaTor.getSLRAppHost finds it. It holds the
 * launch button and its menu, the in-app notifications, the who's watching button, the games
 * points and the two overlays (main and top nav graphs) that every SDK screen opens in.
 */
internal class MelsaTorFragment :
    SLRBaseFragment(R.layout.slr_fragment_stream_layer, SlrFragmentMelsaTorBinding::bind),
    SdkHost,
    MainOverlayAnimator,
    NotificationsLayout.NotificationsInteractionListener,
    MelsaTorMenuHandler.OnDragButtonListener {

    /**
     * A Koin view model kept across view recreation, so pendingDeepLink and overlayState held
     * there outlive onDestroyView.
     */
    val viewModel: MelsaTorViewModel by viewModel()

    // the watch party's view model, which its screen shares from this fragment
    private val watchPartyViewModel: WatchPartyViewModel by viewModel()

    /**
     * A hard cast that throws while there is no view; callbacks that can run without one go
     * through viewBindingOrNull.
     */
    val binding: SlrFragmentMelsaTorBinding
        get() = viewBinding as SlrFragmentMelsaTorBinding

    /**
     * Built in setupNavigation and nulled in onDestroyView; a null value means no view, and the
     * many ?. calls on it then do nothing.
     */
    internal var overlayNavigator: MelsaTorNavigator? = null
        private set

    /**
     * Wraps the same navigator and is what topNavigator hands out.
     */
    private var topOverlayNavigator: TopOverlayNavigatorProxy? = null
    private var menuHandler: MelsaTorMenuHandler? = null
    private var advHelper: MelsaTorAdvHelper? = null
    /**
     * The coroutine updateWhosWatching last started; it is cancelled before each new one and in
     * onDestroyView, so only one runs at a time.
     */
    private var whosWatchingJob: Job? = null
    private var tooltipHandler: MelsaTorViewTooltipHintHandler? = null

    /**
     * Both read false while there is no navigator.
     */
    val isOverlayShown: Boolean
        get() = overlayNavigator?.isOverlayShown() ?: false

    val isTopOverlayShown: Boolean
        get() = overlayNavigator?.isTopOverlayShown ?: false

    // region SLRAppHost

    override var isLaunchButtonEnabled: Boolean = true
        set(value) {
            // Before the view exists updateLaunchButton returns at once; setupMenu calls it again,
            // so a value set early still applies.
            field = value
            updateLaunchButton()
        }

    override var isLaunchButtonDraggable: Boolean = false
        set(value) {
            field = value
            // Without a handler the value is only stored; setupMenu copies it onto the new
            // handler.
            menuHandler?.isMainButtonDraggable = value
        }

    override var isWhoIsWatchingViewEnabled: Boolean = true
        set(value) {
            field = value
            updateWhosWatching()
        }

    /**
     * Read afresh by applyNotificationModeFilter on every notifications emission, so a change
     * applies from the next list.
     */
    override var inAppNotificationsMode: SLRAppHost.NotificationMode = SLRAppHost.NotificationMode.All

    override var isGamesPointsEnabled: Boolean = true
        set(value) {
            field = value
            // setupViews reapplies both visibility and side from these fields when the view is
            // created.
            viewBindingOrNull()?.slGamesPointsView?.visibility = if (value) View.VISIBLE else View.GONE
        }

    override var isGamesPointsStartSide: Boolean = false
        set(value) {
            field = value
            viewBindingOrNull()?.slGamesPointsView?.isStartSide = value
        }

    /**
     * Consulted only through currentScreenState when the view model checks tooltips.
     */
    override var isTooltipsEnabled: Boolean = true

    override var isMenuAlwaysOpened: Boolean = false
        set(value) {
            field = value
            updateLaunchButton()
            // When the handler does not exist yet, setupMenu opens the menu instead.
            if (value && menuHandler?.isMenuShown() == false) menuHandler?.showMenu()
        }

    override var isMenuProfileEnabled: Boolean = true
        set(value) {
            field = value
            // Rebuilds the menu from the current overlays, so setMenuItems can add or drop the
            // Profile entry.
            if (menuHandler != null) viewModel.currentState.overlays?.let { setMenuItems(it) }
        }

    override var isMenuLabelsVisible: Boolean = true
        set(value) {
            field = value
            menuHandler?.isMenuLabelsPortraitVisible = value
        }

    override var overlayHeightSpace: Int = 0

    override var overlayWidth: Int = 0
        set(value) {
            field = value
            // forEachOptionsListener reaches only the screens present in the two nav hosts at this
            // moment.
            forEachOptionsListener { setOverlayWidth(value) }
        }

    override var overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode = SLRAppHost.OverlayLandscapeMode.START
        set(value) {
            field = value
            forEachOptionsListener { setOverlayLandscapeMode(value) }
        }

    override var lbarMode: SLRAppHost.LBarMode = SLRAppHost.LBarMode.FULL

    override var isOverlayExpandable: Boolean = false
        set(value) {
            field = value
            forEachOptionsListener { setOverlayExpandable(value) }
        }

    override var isPortraitOverlayStyleEnabled: Boolean = false
        set(value) {
            field = value
            forEachOptionsListener { setPortraitOverlayStyleEnabled(value) }
        }

    override var isWatchPartyReturnButtonEnabled: Boolean = true
        set(value) {
            field = value
            updateWatchPartyReturn()
        }

    override var isWatchPartyReturnButtonStartSide: Boolean = false
        set(value) {
            field = value
            updateWatchPartyReturn()
        }

    override var isWatchPartyVideoViewAlignmentEnabled: Boolean = true
        set(value) {
            field = value
            forEachOptionsListener { setWatchPartyVideoAlignmentEnabled(value) }
        }

    override var isWatchPartyVideoViewDragEnabled: Boolean = true
        set(value) {
            field = value
            forEachOptionsListener { setWatchPartyVideoDragEnabled(value) }
        }

    override var isWatchPartySurfaceViewEnabled: Boolean = true

    override var watchPartyVideoViewSide: SLRAppHost.WatchPartyVideoViewSide = SLRAppHost.WatchPartyVideoViewSide.END
        set(value) {
            field = value
            forEachOptionsListener { setWatchPartyVideoSide(value.toSide()) }
        }

    override val isWatchPartyVideoViewsVisible: Boolean
        get() = overlayNavigator?.currentDestination?.id == R.id.fragmentWatchParty

    override var isPromotionAndInsightOverlayCloseButtonShownAlways: Boolean = false

    override var delegate: SLRAppHost.Delegate? = null
        set(value) {
            field = value
            // Passed on only while attached; onViewCreated copies the field into the view model
            // when the view is created.
            if (isAdded) viewModel.delegate = value
        }

    /**
     * By default every portrait and landscape watch party tooltip is offered.
     */
    override var watchPartyTooltips: Pair<List<SLRAppHost.Tooltip.WatchParty.Portrait>, List<SLRAppHost.Tooltip.WatchParty.Landscape>> =
        Pair(
            SLRAppHost.Tooltip.WatchParty.Portrait.values().toList(),
            SLRAppHost.Tooltip.WatchParty.Landscape.values().toList()
        )

    override fun showOverlay(overlay: SLRAppHost.Overlay) {
        SLRLog.i(TAG, "showOverlay $overlay")
        when (overlay) {
            is SLRAppHost.Overlay.Web -> overlayNavigator?.navigate(
                MainNavGraphDirections.actionWebView(overlay.url, overlay.title, overlay.iconResId, overlay.withAuth)
            )
            else -> {
                // Only Web has its own route; the other kinds map to an overlay type that must be
                // listed in the organisation settings, otherwise nothing opens. Example: Games
                // looks up the Leaderboard entry, and any other kind falls to WatchParty.
                val type = when (overlay) {
                    SLRAppHost.Overlay.Statistics -> SdkOverlayUIType.Statistics
                    SLRAppHost.Overlay.Twitter -> SdkOverlayUIType.Twitter
                    SLRAppHost.Overlay.Games -> SdkOverlayUIType.Leaderboard
                    else -> SdkOverlayUIType.WatchParty
                }
                viewModel.currentState.organizationSettings?.overlays
                    ?.firstOrNull { it.type == type }
                    ?.let { viewModel.navigateToOverlay(it) }
            }
        }
    }

    override fun hideOverlay() {
        overlayNavigator?.showOverlay(false)
    }

    override fun hideMenu() {
        menuHandler?.hideMenu()
    }

    /**
     * A link that arrives before the view exists waits in the view model until it does.
     */
    override fun handleDeepLink(deepLink: SLRDeepLink) {
        SLRLog.i(TAG, "handleDeepLink $deepLink")
        // Only the most recent early link is kept, since each one overwrites the field;
        // onViewCreated hands it back here once the navigator exists.
        if (view == null || overlayNavigator == null) {
            viewModel.pendingDeepLink = deepLink
            return
        }
        // Payloads other than invites are resolved by the view model in the view's lifecycle
        // scope, so the work stops if the view is destroyed first.
        when (val payload = deepLink.payload) {
            // a signed-out user is shown who invited them: the sheet's start goes to the activity's Listener (the host's sign-in)
            is SLRDeepLink.Payload.Invite -> if (payload.data.isAuthRequired && !MelsaTor.isUserAuthorized()) {
                MelsaTorInviteFragment.newInstance(payload.data).show(childFragmentManager, MelsaTorInviteFragment::class.java.simpleName)
            } else {
                overlayNavigator?.navigate(MainNavGraphDirections.actionInvite(payload.data), null, null)
            }
            is SLRDeepLink.Payload.Gamification ->
                overlayNavigator?.navigate(MainNavGraphDirections.actionGamesInvite(payload.data), null, null)
            else -> viewLifecycleOwner.lifecycleScope.launch { viewModel.navigateToOverlay(deepLink) }
        }
    }

    override fun currentOverlay(): SLRAppHost.Overlay? {
        if (!isOverlayShown) return null
        // Onboarding reports as Games, like Leaderboard, and types with no host counterpart give
        // null.
        return when (viewModel.currentState.currentOverlay?.type) {
            SdkOverlayUIType.Statistics -> SLRAppHost.Overlay.Statistics
            SdkOverlayUIType.Twitter -> SLRAppHost.Overlay.Twitter
            SdkOverlayUIType.Leaderboard, SdkOverlayUIType.Onboarding -> SLRAppHost.Overlay.Games
            SdkOverlayUIType.WatchParty -> SLRAppHost.Overlay.WatchParty
            else -> null
        }
    }

    // endregion

    // region SdkHost

    override val navigator: MainOverlayNavigator?
        get() = overlayNavigator

    override val topNavigator: TopOverlayNavigator?
        get() = topOverlayNavigator

    override fun hideLaunchButtonInternal(isVisible: Boolean) {
        // isVisible alone is not enough: a launch button the host disabled stays hidden.
        viewBindingOrNull()?.slStreamBtn?.let { button ->
            if (isVisible && isLaunchButtonEnabled) button.show(isMenuAlwaysOpened) else button.hide()
        }
    }

    override val currentOverlayIconUrl: String?
        get() = viewModel.currentState.currentOverlay?.icon

    override val advSponsorUrl: Flow<String?>
        get() = viewModel.advSponsorUrl

    override val lBarContainer: ConstraintLayout?
        get() = viewBindingOrNull()?.slLBarContainer

    override fun onWatchPartyUiChanged(showScore: Boolean) {
        updateWhosWatching()
    }

    /**
     * With no delegate the click counts as handled.
     */
    override fun onActionClicked(actionClicked: SLRAppHost.ActionClicked): Boolean =
        delegate?.onActionClicked(actionClicked) ?: true

    override fun onActionShown(actionShown: SLRAppHost.ActionShown) {
        delegate?.onActionShown(actionShown)
    }

    override val duckingRequestHandler: (state: Boolean, request: DuckingRequest) -> Unit
        get() = viewModel.duckingRequestHandler

    override val streamRequestHandler: (url: String) -> Unit
        get() = viewModel.streamRequestHandler

    override fun getTooltipHandler(tooltip: SLRAppHost.Tooltip): SLRAppHost.TooltipHandler? =
        delegate?.getTooltipHandler(tooltip)

    override fun hideNotification(handleId: Long?) {
        viewBindingOrNull()?.slNotificationsView?.hideNotification(handleId)
    }

    // endregion

    override fun expand() {
        // Opens the main overlay sheet, the counterpart of hideOverlay.
        overlayNavigator?.showOverlay(true)
    }

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigator exists before the menu and views hook onto it, bind runs after the menu
        // and tooltip handlers exist so their first emissions land, and the pending deep link runs
        // last because handleDeepLink needs overlayNavigator.
        viewModel.delegate = delegate
        setupNavigation()
        setupMenu(savedInstanceState)
        setupViews()
        bind()
        viewModel.pendingDeepLink?.let {
            viewModel.pendingDeepLink = null
            handleDeepLink(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // The foreground flag is raised before checking ads and lowered before super.onStop.
        viewModel.appInForegroundChanged(true)
        viewModel.checkAdv()
    }

    override fun onStop() {
        viewModel.appInForegroundChanged(false)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in setupMenu through resetState when the view is recreated.
        menuHandler?.saveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Everything tied to the view is released and nulled before super.onDestroyView, so
        // setters and host calls made afterwards find null and do nothing until onViewCreated
        // rebuilds them.
        whosWatchingJob?.cancel()
        tooltipHandler?.detach()
        tooltipHandler = null
        menuHandler?.release()
        menuHandler = null
        advHelper = null
        overlayNavigator?.release()
        overlayNavigator = null
        topOverlayNavigator = null
        binding.slNotificationsView.listener = null
        super.onDestroyView()
    }

    // endregion

    private fun viewBindingOrNull(): SlrFragmentMelsaTorBinding? = viewBinding as? SlrFragmentMelsaTorBinding

    /**
     * The nav controller of a nav host the layout declares.
     */
    private fun navControllerOf(containerId: Int): NavController =
        (childFragmentManager.findFragmentById(containerId) as NavHostFragment).navController

    private fun setupNavigation() {
        val navController = navControllerOf(R.id.slHomeNavHostFragment)
        val topNavController = navControllerOf(R.id.slTopHomeNavHostFragment)
        // The navigator gets the view model's overlayState, so overlay state survives view
        // recreation, and gets this fragment as its main overlay animator.
        val navigator = MelsaTorNavigator(
            navController = navController,
            topNavController = topNavController,
            overlaySheet = binding.slOverlaySheet,
            topOverlaySheet = binding.slTopOverlaySheet,
            state = viewModel.overlayState,
            mainOverlayAnimator = this,
            onOverlayShownChanged = { shown -> onOverlayShownChanged(shown) },
            onTopOverlayShownChanged = { shown -> onTopOverlayShownChanged(shown) },
        )
        overlayNavigator = navigator
        topOverlayNavigator = TopOverlayNavigatorProxy(navigator)
        // Gets the main nav host and the ad video holder; when it hides, the view model is told
        // the ad finished.
        advHelper = MelsaTorAdvHelper(
            contentView = binding.slHomeNavHostFragment,
            advertisingView = binding.slAdvertisingVideoViewHolder,
            melsaTorMainOverlayNavigator = navigator,
            onHide = { viewModel.advertisingPlayingFinished() }
        )
        // Screens missing from toOverlayUIType, such as a chat or a web view, leave the current
        // overlay as it was; the return button is refreshed on every change because its visibility
        // depends on the current screen.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            // The overlay that a screen belongs to decides the menu counters and ads.
            destination.id.toOverlayUIType()?.let { type ->
                viewModel.onOverlayRouteChanged(OverlaySettings(type))
            }
            updateWatchPartyReturn()
        }
    }

    private fun setupMenu(savedInstanceState: Bundle?) {
        // The callbacks read the menuHandler field rather than handler, so once onDestroyView
        // nulls it they do nothing.
        val handler = MelsaTorMenuHandler(
            button = binding.slStreamBtn,
            menuView = binding.slMenuView,
            onMenuItemClick = { overlay ->
                menuHandler?.hideMenu()
                viewModel.navigateToOverlay(overlay)
            },
            hideMenuItems = { menuHandler?.hideMenu() },
            onDragButtonListener = this,
        )
        menuHandler = handler
        handler.isMainButtonDraggable = isLaunchButtonDraggable
        handler.isMenuLabelsPortraitVisible = isMenuLabelsVisible
        binding.slStreamBtn.setOnClickListener {
            viewModel.triggerLaunchButtonTappedEvent()
            // The tap is reported before the menu toggles between shown and hidden.
            if (handler.isMenuShown()) handler.hideMenu() else handler.showMenu()
        }
        // Saved state is restored first; if the host wants the menu always open and the restored
        // menu is closed, it is reopened, and updateLaunchButton then applies settings made while
        // there was no view.
        savedInstanceState?.let { handler.resetState(it) }
        if (isMenuAlwaysOpened && !handler.isMenuShown()) {
            handler.showMenu()
        }
        updateLaunchButton()
    }

    private fun setupViews() {
        with(binding) {
            slNotificationsView.listener = this@MelsaTorFragment
            // These lambdas read sizes at each call, so the notifications view follows later
            // layout changes.
            slNotificationsView.getFullWidth = { root.width }
            slNotificationsView.getOverlayHeight = { slOverlaySheet.height }
            slWhosWatchingBtn.setOnClickListener {
                tooltipHandler?.checkIfCanComplete(PromoTooltipType.WHOS_WATCHING)
                overlayNavigator?.navigate(MainNavGraphDirections.actionWhosWatching(), null, null)
            }
            slGamesPointsView.isStartSide = isGamesPointsStartSide
            slGamesPointsView.visibility = if (isGamesPointsEnabled) View.VISIBLE else View.GONE
            slGamesPointsView.setOnClickListener {
                tooltipHandler?.checkIfCanComplete(PromoTooltipType.GAMES_POINTS)
                // The same lookup as showOverlay(Games): the organisation's Leaderboard overlay,
                // or nothing when it is not listed.
                viewModel.currentState.organizationSettings?.overlays
                    ?.firstOrNull { it.type == SdkOverlayUIType.Leaderboard }
                    ?.let { viewModel.navigateToOverlay(it) }
            }
            slSwipeView.setOnClickListener { overlayNavigator?.showOverlay(false) }
            slBackToWpBtn.setOnClickListener {
                tooltipHandler?.checkIfCanComplete(PromoTooltipType.WATCH_PARTY_RETURN_BUTTON)
                returnToWatchParty()
            }
            // the promo tooltips of these views, shown as the view model picks them
            tooltipHandler = MelsaTorViewTooltipHintHandler({ slSwipeView.height }) { viewModel.tooltipWasCompleted(it) }.apply {
                // The overlay sheet is passed as a lambda, so the handler reads it only when it
                // needs it.
                attach(root, slStreamBtn, slStreamBtnRipple, slWhosWatchingBtn, slNotificationsView, { slOverlaySheet }, slBackToWpBtn, slGamesPointsView)
            }
        }
    }

    private fun bind() {
        // the organisation's launch button icon
        viewModel.organizationSettings.collectWhenStarted { settings -> settings?.let { binding.slStreamBtn.setButtonImage(it.buttonIcon) {} } }
        viewModel.overlays.collectWhenStarted { items ->
            items?.let { setMenuItems(it) }
        }
        viewModel.menuCounters.collectWhenStarted { counters ->
            binding.slWhosWatchingBtn.setCount(counters.onlineContacts, true)
            binding.slWhosWatchingBtn.setNewCounter(counters.newOnlineContactsCount)
            // Example: a total of 3 shows a badge of 3 on the launch button, and 0 removes the
            // badge.
            if (counters.total > 0) {
                binding.slStreamBtn.showUnreadCount(counters.total)
            } else {
                binding.slStreamBtn.hideUnreadCount()
            }
        }
        // filtered again as the overlay's screen changes (the games onboarding drops game notifications)
        viewModel.notifications.combine(navControllerOf(R.id.slHomeNavHostFragment).currentBackStackEntryFlow) { notifications, _ -> notifications }
            .map { it.applyNotificationModeFilter().filterNotification(MelsaTorFragmentOverlayStateProvider(this)) }
            .collectWhenStarted { notifications ->
                val shown = notifications.filterNotifications(
                    overlayNavigator?.currentDestination?.id,
                    requireContext().isScreenPortrait()
                )
                // The back stack flow re-emits the last list on each screen change; the list
                // passes the host's mode, then the overlay state filter, then filterNotifications
                // for the current screen and orientation, before the view and the who's watching
                // button are updated.
                binding.slNotificationsView.update(shown)
                updateWhosWatching()
            }
        viewModel.userLoggedIn.collectWhenStarted { updateWhosWatching() }
        viewModel.session.activeWpId.collectWhenStarted { updateWatchPartyReturn() }
        viewModel.gamesPoints.collectWhenStarted { points ->
            if (points != null && isGamesPointsEnabled) {
                // Points animate only when present and the host enabled the view; the plus points
                // are cleared in the animation's callback.
                binding.slGamesPointsView.animate(points) { viewModel.clearGamesPlusPoints() }
            }
        }
        viewModel.networkConnection.collectWhenStarted { connected ->
            // Without a connection an open overlay shows the no connection screen instead.
            if (!connected && isOverlayShown &&
                overlayNavigator?.currentDestination?.id != R.id.fragmentNoInternetConnection
            ) {
                // The destination check keeps repeated offline emissions from stacking the no
                // connection screen.
                overlayNavigator?.navigate(MainNavGraphDirections.actionNoInternetConnection(), null, null)
            }
        }
        viewModel.viewEvents.collectWhenStarted { event -> onViewEvent(event) }
        viewModel.viewTooltipType.collectWhenStarted { type -> tooltipHandler?.update(type) }
    }

    private fun onViewEvent(event: SLRViewEvent) {
        // Events not listed are ignored. AuthRequired passes 0 as the continue action when the
        // event has no type, and an ad video starts only while the main overlay is shown.
        SLRLog.i(TAG, "onViewEvent $event")
        when (event) {
            is NavigateTo -> onNavigateTo(event)
            is AuthRequired -> overlayNavigator?.navigate(
                MainNavGraphDirections.actionAuthRequired(
                    event.type?.toAuthContinueActionId() ?: 0,
                    event.settings?.toAuthContinueActionBundle(event.type)
                ),
                null,
                null
            )
            is OpenPromotion -> overlayNavigator?.topNavigate(
                TopNavGraphDirections.actionPromotion(event.isLBarMode), null, null
            )
            is OpenFactoid -> overlayNavigator?.topNavigate(
                TopNavGraphDirections.actionFactoid(event.id, json.encodeToString(event.factoid)), null, null
            )
            is AdvVideo -> if (isOverlayShown) advHelper?.start(event)
            is CheckScreenForTooltip -> viewModel.checkTooltipsAvailable(currentScreenState())
            is GeneralErrorEvent -> showError(event.message)
            is SLRShowError -> showError(event.message)
            is UserLoggedOut -> {
                // A logged-out user loses both overlays at once.
                overlayNavigator?.showOverlay(false)
                overlayNavigator?.showTopOverlay(false)
            }
            is ArrivedContact -> binding.slWhosWatchingBtn.addArrivingContact(event.tinodeContact)
            else -> {}
        }
    }

    private fun onNavigateTo(event: NavigateTo) {
        val navigator = overlayNavigator ?: return
        // A deep link wins over the overlay type; ResetHistory, or a WatchParty link asking for
        // it, first pops back to fragmentHome while keeping home itself on the stack.
        event.deepLink?.let { deepLink ->
            val navOptions = if (deepLink.payload is SLRDeepLink.Payload.ResetHistory ||
                (deepLink.payload as? SLRDeepLink.Payload.WatchParty)?.resetHistory == true
            ) {
                NavigationUtils.defaultNavOptionsBuilder().setPopUpTo(R.id.fragmentHome, false)
            } else {
                NavigationUtils.defaultNavOptionsBuilder()
            }
            navigator.navigate(deepLink.uri, navOptions)
            return
        }
        // With neither a link nor a type there is nothing to open.
        val type = event.type ?: return
        val settings = event.settings
        when (type) {
            SdkOverlayUIType.Statistics -> navigator.navigate(R.id.fragmentStatistics, null, null, true, null)
            // Without settings the Twitter screen gets an empty account list.
            SdkOverlayUIType.Twitter -> navigator.navigate(
                R.id.fragmentTwitter,
                TwitterFragmentArgs(settings?.twitter?.accounts.orEmpty().toTypedArray(), null).toBundle(),
                null,
                true,
                null
            )
            SdkOverlayUIType.Messaging -> navigator.navigate(R.id.fragmentChats, null, null, true, null)
            SdkOverlayUIType.WatchParty -> navigator.navigate(R.id.fragmentWatchPartyRecent, null, null, true, null)
            SdkOverlayUIType.WhosWatching -> navigator.navigate(MainNavGraphDirections.actionWhosWatching(), null, null)
            SdkOverlayUIType.Profile -> navigator.navigate(R.id.profileGraph, null, null, true, null)
            // Without betting settings the odds graph opens with no arguments.
            SdkOverlayUIType.Betting -> navigator.navigate(
                R.id.oddsGraph,
                settings?.betting?.let { OddsFragmentArgs(it).toBundle() },
                null,
                true,
                null
            )
            SdkOverlayUIType.Leaderboard -> navigator.navigate(MainNavGraphDirections.actionLeaderboard(), null, null)
            SdkOverlayUIType.Onboarding -> navigator.navigate(
                MainNavGraphDirections.actionGamesOnboarding(GamesOnboardingType.MENU), null, null
            )
            // Missing settings are replaced by empty ones; if they still give no bundle, empty
            // public chat arguments are used.
            SdkOverlayUIType.PublicChat -> navigator.navigate(
                R.id.fragmentPublicChats,
                (settings ?: SdkOverlaySettings()).toAuthContinueActionBundle(SdkOverlayUIType.PublicChat)
                    ?: PublicChatsFragmentArgs(emptyArray()).toBundle(),
                null,
                true,
                null
            )
            // Custom overlays open only when their settings carry params.
            SdkOverlayUIType.Custom -> settings?.params?.let { params -> navigateToCustomOverlay(params.actionId, params.fullClassName) }
            else -> SLRLog.w(TAG, "no screen for overlay $type")
        }
    }

    /**
     * A host's own overlay: its fragment class joins the main graph under the host's action id.
     */
    private fun navigateToCustomOverlay(actionId: Int, fullClassName: String) {
        val navController = (childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as? NavHostFragment)
            ?.navController ?: return
        val graph = navController.graph
        // The node is added once per graph, with the host's action id reused as the destination
        // id, so later calls navigate straight to it.
        if (graph.findNode(actionId) == null) {
            val destination = navController.navigatorProvider
                .getNavigator(FragmentNavigator::class.java)
                .createDestination()
                .setClassName(fullClassName)
            destination.id = actionId
            graph.addDestination(destination)
        }
        overlayNavigator?.navigate(actionId, null, null, true, null)
    }

    private fun showError(message: String?) {
        // Keyed by tag, so a second error that arrives while the dialog is up is dropped.
        if (childFragmentManager.findFragmentByTag(GeneralErrorDialogFragment::class.java.simpleName) == null) {
            GeneralErrorDialogFragment.newInstance(message)
                .show(childFragmentManager, GeneralErrorDialogFragment::class.java.simpleName)
        }
    }

    private fun onOverlayShownChanged(shown: Boolean) {
        // Opening hides the menu; closing lets the view model record it and look for an available
        // question. Either way the host hears of it, and the three views that depend on
        // isOverlayShown are refreshed.
        if (shown) {
            menuHandler?.hideMenu()
            // the tooltip is picked again: the home screen's (who's watching's) is put away under the overlay
            viewModel.getNextTooltip()
        } else {
            viewModel.overlayWasClosed()
            viewModel.checkAvailableQuestion()
        }
        delegate?.onActionShown(SLRAppHost.ActionShown(SLRAppHost.ActionShown.Source.OVERLAY, shown))
        updateLaunchButton()
        updateWhosWatching()
        updateWatchPartyReturn()
    }

    /**
     * The return button shows while the user's watch party goes on with its screen closed.
     */
    private fun updateWatchPartyReturn() {
        val binding = viewBindingOrNull() ?: return
        // Example: with an active watch party id and the sheet closed, the button shows; with the
        // sheet open on the watch party screen, or with a null or empty id, it is gone.
        val isPartyShown = isOverlayShown && isWatchPartyVideoViewsVisible
        binding.slBackToWpBtn.visibility = if (isWatchPartyReturnButtonEnabled && !isPartyShown &&
            !viewModel.session.activeWpId.value.isNullOrEmpty()) View.VISIBLE else View.GONE
        // at the top's start or end side
        binding.slBackToWpBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = if (isWatchPartyReturnButtonStartSide) 0f else 1f
        }
    }

    /**
     * Opens the watch party's screen again, with its controls and participants shown.
     */
    private fun returnToWatchParty() {
        val wpId = viewModel.session.activeWpId.value ?: return
        // When the watch party is already the current screen, only the sheet needs reopening;
        // otherwise openWatchParty starts it from the id. In both cases showUi runs on the view
        // model shared with that screen.
        if (isWatchPartyVideoViewsVisible) {
            overlayNavigator?.showOverlay(true)
        } else {
            openWatchParty(wpId)
        }
        watchPartyViewModel.showUi()
    }

    private fun onTopOverlayShownChanged(shown: Boolean) {
        // Only a close reaches the view model; the who's watching button is refreshed either way.
        if (!shown) {
            viewModel.overlayTopWasClosed()
            viewModel.checkAvailableQuestion()
        }
        updateWhosWatching()
    }

    private fun setMenuItems(items: List<MenuItem>) {
        // Example: with isMenuProfileEnabled false, a Profile item is dropped and all others stay.
        menuHandler?.setMenuItems(items.filter { isMenuProfileEnabled || it.overlay.type != SdkOverlayUIType.Profile })
    }

    private fun updateLaunchButton() {
        val binding = viewBindingOrNull() ?: return
        // isAlwaysVisible is set on every call; the button shows only when the host enabled it and
        // no main overlay is open.
        binding.slStreamBtn.isAlwaysVisible = isMenuAlwaysOpened
        if (isLaunchButtonEnabled && !isOverlayShown) {
            binding.slStreamBtn.show(isMenuAlwaysOpened)
        } else {
            binding.slStreamBtn.hide()
        }
    }

    private fun updateWhosWatching() {
        val binding = viewBindingOrNull() ?: return
        // The previous visibility job is cancelled first; a disabled button is hidden at once,
        // otherwise the visibility is worked out in a new coroutine bound to the view's lifecycle.
        whosWatchingJob?.cancel()
        if (!isWhoIsWatchingViewEnabled) {
            binding.slWhosWatchingBtn.visible(false, false)
            return
        }
        whosWatchingJob = viewLifecycleOwner.lifecycleScope.launch {
            whosWatchingVisibility(0, translateAnimation = false, animate = true)
        }
    }

    /**
     * Uses the hard-cast binding, so it runs only while there is a view, as it does from
     * onViewEvent; either overlay counts as shown, and home stands in when there is no navigator.
     */
    private fun currentScreenState(): MainViewState = MainViewState(
        type = viewModel.currentState.promoTooltipType,
        isOverlayShown = isOverlayShown || isTopOverlayShown,
        isMenuOpened = menuHandler?.isMenuShown() ?: false,
        isGamesPointsShown = isGamesPointsEnabled && binding.slGamesPointsView.isShown,
        isLaunchButtonOnScreen = binding.slStreamBtn.onScreen,
        isWatchPartyUiOpened = overlayNavigator?.currentDestination?.id == R.id.fragmentWatchParty,
        isWatchPartyReturnVisible = binding.slBackToWpBtn.isShown,
        isWhoWatchingOnScreen = binding.slWhosWatchingBtn.onScreen,
        isNotificationsViewOnScreen = binding.slNotificationsView.isShown,
        currentFragmentId = overlayNavigator?.currentDestination?.id ?: R.id.fragmentHome,
        isTooltipEnable = isTooltipsEnabled
    )

    /**
     * Keeps the notifications the host allows by its notification mode.
     */
    internal fun List<Notification>.applyNotificationModeFilter(): List<Notification> =
        when (val mode = inAppNotificationsMode) {
            // Example: a List mode holding CHAT keeps Chat, JoinToChat and WaveReply notifications
            // and drops Poll; Silent drops everything.
            SLRAppHost.NotificationMode.All -> this
            SLRAppHost.NotificationMode.Silent -> emptyList()
            is SLRAppHost.NotificationMode.List -> filter { it.type.toFeature() in mode.features }
        }

    private fun forEachOptionsListener(block: SdkHostOptionsChangeListener.() -> Unit) {
        // childFragmentManager throws on a fragment that is not attached, hence the isAdded check;
        // the listeners are the screens inside each nav host.
        if (!isAdded) return
        listOf(R.id.slHomeNavHostFragment, R.id.slTopHomeNavHostFragment).forEach { containerId ->
            childFragmentManager.findFragmentById(containerId)?.childFragmentManager?.fragments
                ?.filterIsInstance<SdkHostOptionsChangeListener>()
                ?.forEach(block)
        }
    }

    // region NotificationsInteractionListener

    override fun shown(notification: Notification) {
        // Reported to the overlay state kept in the view model.
        viewModel.overlayState.notificationShown(notification)
    }

    override fun onNotificationClick(notification: Notification) {
        // The view model hears of every click before the routing below.
        viewModel.onNotificationClick(notification)
        when (notification.type) {
            // Question types open on the top graph, and only a prediction result shows its
            // statistics.
            NotificationType.Poll, NotificationType.Trivia, NotificationType.Prediction,
            NotificationType.PredictionResult -> overlayNavigator?.topNavigate(
                TopNavGraphDirections.actionQuestion(
                    notification.sourceUniqueId,
                    showStats = notification.type == NotificationType.PredictionResult
                ),
                null,
                null
            )
            NotificationType.Promotion, NotificationType.Promotion61, NotificationType.PromotionLowerThird ->
                overlayNavigator?.topNavigate(
                    TopNavGraphDirections.actionPromotion(notification.type == NotificationType.PromotionLowerThird),
                    null,
                    null
                )
            // All notifications of one chat share the id part before "_".
            NotificationType.Chat, NotificationType.JoinToChat, NotificationType.WaveReply ->
                overlayNavigator?.navigate(
                    MainNavGraphDirections.actionChat(notification.sourceUniqueId.split("_")[0]), null, null
                )
            NotificationType.CreateNewWatchParty -> viewModel.createWatchParty(null)
            else -> {
                // The other types open their overlay, which the view model has made current.
                viewModel.currentState.currentOverlay?.let { viewModel.navigateToOverlay(it) }
            }
        }
    }

    override fun onNotificationDismissed(notification: Notification, isManual: Boolean) {
        viewModel.dismissNotification(notification, isManual)
    }

    override fun onAllNotificationsDismissed() {
        viewModel.dismissAllNotifications()
    }

    override fun onNotificationsViewsRemoved() {
        // Refreshes the who's watching button once the notification views are gone.
        updateWhosWatching()
    }

    // endregion

    // region OnDragButtonListener

    override fun onButtonPosition(position: ButtonPosition) {
        // Both drag callbacks only log.
        SLRLog.i(TAG, "onButtonPosition $position")
    }

    override fun onDragButton(event: Int) {
        SLRLog.i(TAG, "onDragButton $event")
    }

    // endregion


    private fun NotificationType.toFeature(): SLRAppHost.NotificationMode.Feature? = when (this) {
        // Types not listed map to null.
        NotificationType.WatchParty,
        NotificationType.JoinedToWatchParty,
        NotificationType.CreateNewWatchParty -> SLRAppHost.NotificationMode.Feature.WATCH_PARTY
        NotificationType.Chat,
        NotificationType.JoinToChat,
        NotificationType.WaveReply -> SLRAppHost.NotificationMode.Feature.CHAT
        NotificationType.Twitter -> SLRAppHost.NotificationMode.Feature.TWITTER
        NotificationType.Poll,
        NotificationType.Trivia,
        NotificationType.Prediction,
        NotificationType.GameOnboarding,
        NotificationType.PredictionResult,
        NotificationType.GameEnd,
        NotificationType.Factoid,
        NotificationType.FactoidTweet -> SLRAppHost.NotificationMode.Feature.GAMES
        NotificationType.Custom -> SLRAppHost.NotificationMode.Feature.CUSTOM
        else -> null
    }

    /**
     * Only these screens change the current overlay in the destination listener; Onboarding and
     * every other screen give null.
     */
    private fun Int.toOverlayUIType(): SdkOverlayUIType? = when (this) {
        R.id.fragmentStatistics -> SdkOverlayUIType.Statistics
        R.id.fragmentTwitter -> SdkOverlayUIType.Twitter
        R.id.fragmentChats -> SdkOverlayUIType.Messaging
        R.id.fragmentWatchPartyRecent -> SdkOverlayUIType.WatchParty
        R.id.fragmentLeaderboard -> SdkOverlayUIType.Leaderboard
        R.id.fragmentPublicChats -> SdkOverlayUIType.PublicChat
        R.id.fragmentOdds -> SdkOverlayUIType.Betting
        R.id.fragmentProfile -> SdkOverlayUIType.Profile
        R.id.fragmentWhosWatching -> SdkOverlayUIType.WhosWatching
        else -> null
    }

    /**
     * A one-to-one mapping from the host's side values to the internal ones.
     */
    private fun SLRAppHost.WatchPartyVideoViewSide.toSide(): Side = when (this) {
        SLRAppHost.WatchPartyVideoViewSide.START -> Side.START
        SLRAppHost.WatchPartyVideoViewSide.TOP -> Side.TOP
        SLRAppHost.WatchPartyVideoViewSide.END -> Side.END
        SLRAppHost.WatchPartyVideoViewSide.BOTTOM -> Side.BOTTOM
    }

    companion object {
        private const val TAG = "MelsaTorFragment"
    }
}
