/*
 * Sets up and drives the SDK host's overlays. Top-level helpers map an overlay type to the
 * destination and arguments to continue to, send the user to a name-entry screen when the current
 * screen needs a name they lack, and style the overlay background. MelsaTorNavigator ties one
 * NavController to each of two sheets. Explicit show calls and settled sheet states both end in
 * onMainShownChanged or onTopShownChanged, which write the shared MelsaTorNavigatorState, return a
 * hidden graph to fragmentHome and notify the host. Destination listeners copy each new
 * destination id into the same state, and everything init attaches stays attached until release is
 * called.
 */
package io.melsator.sdk.main

import android.animation.LayoutTransition
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.hide
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.base.MainOverlayNavigator
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.session.Session
import io.melsator.common.views.SLRRoundedConstraintLayout
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.overlayBackground
import io.melsator.sdk.overlay.overlayCornerRadius
import io.melsator.sdk.publicchat.PublicChatsFragmentArgs

private const val SWITCH_MODE_DELAY = 250L
private const val TAG = "MelsaTorNavigator"

internal val MESSENGER_DESTINATION = arrayOf<Int?>(
    R.id.fragmentChat,
    R.id.fragmentChats,
    R.id.fragmentChatDetails,
    R.id.fragmentChatSendMessage,
    R.id.fragmentChatInviteGroup,
    R.id.fragmentChatParticipant,
    R.id.fragmentChatParticipants
)

internal val PUBLIC_NAME_REQUIRED_DESTINATION = arrayOf<Int?>(
    R.id.fragmentLeaderboard,
    R.id.fragmentPublicChats
)

/**
 * Element types are Int? so a nullable destination id can be tested with in directly, and a null
 * id matches nothing. Leaderboard and public chats are also in PUBLIC_NAME_REQUIRED_DESTINATION,
 * so requireUserNames asks for the plain name first.
 */
internal val NAME_REQUIRED_DESTINATION = arrayOf<Int?>(
    R.id.fragmentProfile,
    R.id.fragmentChats,
    R.id.fragmentWatchPartyRecent,
    R.id.fragmentLeaderboard,
    R.id.fragmentPublicChats
)

val ANONYMOUS_NAME_REQUIRED_DESTINATION = arrayOf<Int?>(
    R.id.fragmentLeaderboard
)

/**
 * Gives the destination to open once authentication completes for the overlay type; any type not
 * listed gives null.
 */
internal fun SdkOverlayUIType.toAuthContinueActionId() = when (this) {
    SdkOverlayUIType.Profile -> R.id.profileGraph
    SdkOverlayUIType.WatchParty -> R.id.fragmentWatchPartyRecent
    SdkOverlayUIType.Messaging -> R.id.fragmentChats
    SdkOverlayUIType.PublicChat -> R.id.fragmentPublicChats
    else -> null
}

/**
 * Only PublicChat gets arguments: the configured public chat channels packed into a
 * PublicChatsFragmentArgs bundle. Any other type, or settings without public chat channels, give
 * null.
 */
internal fun SdkOverlaySettings.toAuthContinueActionBundle(type: SdkOverlayUIType?) =
    when (type) {
        SdkOverlayUIType.PublicChat -> {
            val channels = publicChat?.channels
            if (channels != null) {
                PublicChatsFragmentArgs(channels.toTypedArray()).toBundle()
            } else {
                null
            }
        }
        else -> null
    }

/**
 * Returns true after sending the user to a name-entry screen, and false when there is no host
 * navigator, no session user or nothing is missing. The three checks run in order and the first
 * unmet one navigates and returns, so at most one redirect happens. Example: on the leaderboard
 * with an empty name and an empty public name, actionUserName opens and the public name check is
 * never reached.
 */
internal fun OverlayFragment.requireUserNames(session: Session): Boolean {
    val navigator = findSdkHost()?.navigator ?: return false
    val user = session.user ?: return false
    val currentDestinationId = navigator.currentDestination?.id

    if (currentDestinationId in NAME_REQUIRED_DESTINATION) {
        if (user.name.isNullOrEmpty()) {
            navigator.navigate(MainNavGraphDirections.actionUserName())
            return true
        }
    }

    // An anonymous user qualifies only while the session says their name has not been changed,
    // even if a name is set.
    if (currentDestinationId in ANONYMOUS_NAME_REQUIRED_DESTINATION) {
        if (user.isAnonymous && !session.isAnonymousUserNameChanged) {
            navigator.navigate(MainNavGraphDirections.actionUserName())
            return true
        }
    }

    if (currentDestinationId in PUBLIC_NAME_REQUIRED_DESTINATION) {
        if (user.publicName.isNullOrEmpty()) {
            // Leaderboard can be opened without a public name when games public name is disabled
            if (currentDestinationId != R.id.fragmentLeaderboard ||
                session.isGamesPublicNameEnabled) {
                navigator.navigate(MainNavGraphDirections.actionPublicUserName())
                return true
            }
        }
    }
    return false
}

/**
 * In portrait with an expandable overlay, siblings are not animated when a child is added or
 * removed; children that appear or disappear keep their default animations.
 */
internal fun OverlayFragment.getCustomLayoutTransition(isOverlayExpandable: Boolean): LayoutTransition {
    val transition = LayoutTransition()
    if (isOverlayExpandable && requireContext().isScreenPortrait()) {
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
    }
    return transition
}

/**
 * Three cases: null clears the background, true uses the portrait colour from the theme attribute
 * with slr_overlay_portrait_container_background as fallback, and false uses the shared overlay
 * background.
 */
fun SLRRoundedConstraintLayout.setupOverlayBg(hasPortraitStyleBg: Boolean?) {
    when (hasPortraitStyleBg) {
        null -> {
            background = null
        }
        true -> {
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    context.resoleAttributeResId(
                        R.attr.slrOverlayMainPortraitBackground,
                        R.color.slr_overlay_portrait_container_background
                    )
                )
            )
        }
        false -> {
            background = context.overlayBackground
        }
    }

    // Rounded corners only for false; null and true both get a square 0f radius.
    cornerRadius = if (hasPortraitStyleBg != null && hasPortraitStyleBg != true) {
        context.overlayCornerRadius
    } else {
        0f
    }
}

/**
 * Navigation of the host fragment's two overlays: the main overlay (a bottom sheet holding the
 * main nav graph) and the top overlay (a sheet holding the top nav graph for questions, factoids
 * and promotions). Each overlay is shown while its graph is away from the empty home screen; hiding
 * a sheet returns its graph home.
 */
internal class MelsaTorNavigator(
    private val navController: NavController,
    private val topNavController: NavController,
    private val overlaySheet: View,
    private val topOverlaySheet: View,
    private val state: MelsaTorNavigatorState,
    override val mainOverlayAnimator: MainOverlayAnimator,
    private val onOverlayShownChanged: (isShown: Boolean) -> Unit,
    private val onTopOverlayShownChanged: (isShown: Boolean) -> Unit,
) : MainOverlayNavigator {

    /**
     * Set while a watch party is left in landscape, so the next opening does not minify it.
     */
    var skipOpeningWpMinified: Boolean = false

    /**
     * Only stored here; written by hasLbarContent(value) and read by hasLbarContent().
     */
    private var lbarContent: Boolean = false

    /**
     * Null when a sheet is not laid out in a CoordinatorLayout; it is then simply shown or gone.
     */
    private val mainBehavior: SLRBottomSheetBehavior<View>? = overlaySheet.sheetBehavior()
    private val topBehavior: SLRBottomSheetBehavior<View>? = topOverlaySheet.sheetBehavior()

    /**
     * Kept as fields so release removes the same instances that init added.
     */
    private val mainCallback = sheetCallback { shown -> onMainShownChanged(shown) }
    private val topCallback = sheetCallback { shown -> onTopShownChanged(shown) }

    /**
     * Copy each new destination id of the main and top graphs into state, so readers of the state
     * see where each graph is.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        state.currentDestinationId = destination.id
    }
    private val topDestinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        state.currentTopDestinationId = destination.id
    }

    /**
     * Sheets may only be expanded or hidden, never left collapsed, which matches the two states
     * sheetCallback reports.
     */
    init {
        listOfNotNull(mainBehavior, topBehavior).forEach {
            it.isHideable = true
            it.skipCollapsed = true
        }
        mainBehavior?.addBottomSheetCallback(mainCallback)
        topBehavior?.addBottomSheetCallback(topCallback)
        navController.addOnDestinationChangedListener(destinationListener)
        topNavController.addOnDestinationChangedListener(topDestinationListener)
        // Sheets open again as they were; a graph at home has nothing to show.
        if (state.isShown && navController.currentDestination?.id != R.id.fragmentHome) {
            setSheetShown(overlaySheet, mainBehavior, true)
        } else {
            // The flag is cleared before hiding, so if the callback then reports STATE_HIDDEN,
            // onMainShownChanged sees no change and neither pops the graph nor notifies the host.
            state.isShown = false
            setSheetShown(overlaySheet, mainBehavior, false)
        }
        if (state.isTopShown && topNavController.currentDestination?.id != R.id.fragmentHome) {
            setSheetShown(topOverlaySheet, topBehavior, true)
        } else {
            state.isTopShown = false
            setSheetShown(topOverlaySheet, topBehavior, false)
        }
    }

    /**
     * Undoes each registration made in init; until it runs, the behaviours and controllers keep
     * this navigator and keep writing into state.
     */
    fun release() {
        mainBehavior?.removeBottomSheetCallback(mainCallback)
        topBehavior?.removeBottomSheetCallback(topCallback)
        navController.removeOnDestinationChangedListener(destinationListener)
        topNavController.removeOnDestinationChangedListener(topDestinationListener)
    }

    /**
     * Returns null for a view outside a CoordinatorLayout and reuses an existing
     * SLRBottomSheetBehavior. Otherwise a new PortraitOverlayBehavior is installed, and
     * layoutParams is assigned back so the view picks up the changed params.
     */
    @Suppress("UNCHECKED_CAST")
    private fun View.sheetBehavior(): SLRBottomSheetBehavior<View>? {
        val params = layoutParams as? CoordinatorLayout.LayoutParams ?: return null
        return (params.behavior as? SLRBottomSheetBehavior<View>)
            ?: PortraitOverlayBehavior<View>(context, null).also {
                params.behavior = it
                layoutParams = params
            }
    }

    /**
     * Only moves the sheet and leaves state alone; callers pair it with onMainShownChanged or
     * onTopShownChanged, or rely on the sheet callback.
     */
    private fun setSheetShown(sheet: View, behavior: SLRBottomSheetBehavior<View>?, shown: Boolean) {
        if (behavior != null) {
            if (shown) behavior.expand() else behavior.hide()
        } else {
            sheet.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the settled expanded and hidden states are reported; dragging and settling are ignored,
     * so a sheet being dragged still counts as shown.
     */
    private fun sheetCallback(onShown: (Boolean) -> Unit) = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                SLRBottomSheetBehavior.STATE_EXPANDED -> onShown(true)
                SLRBottomSheetBehavior.STATE_HIDDEN -> onShown(false)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * The early return makes repeated reports harmless: showOverlay calls this directly, and the
     * sheet callback may report the same change again. Example: showOverlay(false) sets isShown
     * false and openedAt 0, pops to fragmentHome and notifies the host once; a later STATE_HIDDEN
     * returns at once.
     */
    private fun onMainShownChanged(shown: Boolean) {
        if (state.isShown == shown) return
        SLRLog.i(TAG, "main overlay shown=$shown")
        state.isShown = shown
        state.openedAt = if (shown) System.currentTimeMillis() else 0
        if (!shown) {
            // The non-inclusive pop keeps fragmentHome, so the next opening starts from home and
            // init treats the graph as empty.
            navController.popBackStack(R.id.fragmentHome, false)
        }
        onOverlayShownChanged(shown)
    }

    /**
     * Same rules as onMainShownChanged, applied to the top graph and topOpenedAt.
     */
    private fun onTopShownChanged(shown: Boolean) {
        if (state.isTopShown == shown) return
        SLRLog.i(TAG, "top overlay shown=$shown")
        state.isTopShown = shown
        state.topOpenedAt = if (shown) System.currentTimeMillis() else 0
        if (!shown) {
            topNavController.popBackStack(R.id.fragmentHome, false)
        }
        onTopOverlayShownChanged(shown)
    }

    // region Main overlay

    override val currentDestination: NavDestination?
        get() = navController.currentDestination

    override val previousDestination: NavDestination?
        get() = navController.previousBackStackEntry?.destination

    override val sheetBehavior: SLRBottomSheetBehavior<*>?
        get() = mainBehavior

    override fun isOverlayShown(): Boolean = state.isShown

    /**
     * State is updated here directly, so a sheet without a behaviour, whose visibility change
     * fires no callback, still updates state and notifies the host.
     */
    override fun showOverlay(needShow: Boolean) {
        setSheetShown(overlaySheet, mainBehavior, needShow)
        onMainShownChanged(needShow)
    }

    /**
     * Example: with a back stack of home, chats and chat, one pop leaves chats and the overlay
     * stays open; another pop leaves home and closes it. A failed pop also closes it.
     */
    override fun popBackStack() {
        val popped = navController.popBackStack()
        // Back from the first screen of the overlay closes it.
        if (!popped || navController.currentDestination?.id == R.id.fragmentHome) {
            showOverlay(false)
        }
    }

    /**
     * After popping back to destinationId, the overlay closes only if the graph ended on
     * fragmentHome.
     */
    override fun popBackStack(destinationId: Int, inclusive: Boolean) {
        PopBackStackGoBack(
            PopBackStackGoBackBoolean(PopBackStackAction(navController, destinationId, inclusive))
        ).invoke()
        if (navController.currentDestination?.id == R.id.fragmentHome) {
            showOverlay(false)
        }
    }

    override fun navigate(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) {
        // reset clears the graph down to fragmentHome before navigating, so the new screen sits
        // directly above home.
        if (reset) {
            navController.popBackStack(R.id.fragmentHome, false)
        }
        // The path depends on whether the main overlay is already shown; when it is not, the
        // navigator itself is handed over as well.
        if (state.isShown) {
            NavigateCall(navController, actionId, bundle, navOptions, extras).invoke()
        } else {
            NavigateShowOverlayAndNavigate(this, navController, actionId, bundle, navOptions, extras).invoke()
        }
    }

    /**
     * Forwards with reset false, so the current back stack is kept.
     */
    override fun navigate(directions: NavDirections, navOptions: NavOptions?, extras: FragmentNavigator.Extras?) {
        navigate(directions.actionId, directions.arguments, navOptions, false, extras)
    }

    /**
     * Opens the destination of a deep link in the main overlay; fromMainPage is true when the
     * overlay is not open yet.
     */
    fun navigate(uri: Uri, navOptions: NavOptions.Builder?, fromMainPage: Boolean = !state.isShown) {
        // fromMainPage defaults to whether the overlay was closed at the moment of the call; both
        // chat link checks are made on the uri before it is handed on.
        NavigateDoNavigate(
            navController,
            uri,
            this,
            navOptions,
            NavigationUtils.isChatDeepLink(uri),
            NavigationUtils.isManagedChatDeepLink(uri),
        ).invoke(fromMainPage)
    }

    override fun hasLbarContent(value: Boolean) {
        lbarContent = value
    }

    fun hasLbarContent(): Boolean = lbarContent

    /**
     * The watch party screen opens full screen over the host; other screens open in the overlay.
     */
    fun isMinifiedFullScreen(destinationId: Int): Boolean = destinationId == R.id.fragmentWatchParty

    /**
     * The overlay is shown before navigate runs, so isShown is already true by then; fromMainPage
     * is only logged.
     */
    fun animateToFullScreenMode(fromMainPage: Boolean, navigate: () -> Unit) {
        SLRLog.i(TAG, "animateToFullScreenMode fromMainPage=$fromMainPage")
        showOverlay(true)
        navigate()
    }

    /**
     * Clears skipOpeningWpMinified before running navigate, so a set flag covers a single opening.
     */
    fun animateToMinifiedMode(fromMainPage: Boolean, showOverlay: Boolean, navigate: () -> Unit) {
        SLRLog.i(TAG, "animateToMinifiedMode fromMainPage=$fromMainPage showOverlay=$showOverlay")
        skipOpeningWpMinified = false
        navigate()
    }

    /**
     * An ad plays over the overlay content, so the sheet can not be dragged away meanwhile.
     */
    fun onAdvertisingStarted() {
        mainBehavior?.isDraggable = false
    }

    /**
     * Restores dragging after onAdvertisingStarted.
     */
    fun onAdvertisingFinished() {
        mainBehavior?.isDraggable = true
    }

    // endregion

    // region Top overlay

    val topCurrentDestination: NavDestination?
        get() = topNavController.currentDestination

    val topSheetBehavior: SLRBottomSheetBehavior<*>?
        get() = topBehavior

    val isTopOverlayShown: Boolean
        get() = state.isTopShown

    /**
     * Same as showOverlay, applied to the top sheet.
     */
    fun showTopOverlay(needShow: Boolean) {
        setSheetShown(topOverlaySheet, topBehavior, needShow)
        onTopShownChanged(needShow)
    }

    /**
     * Same rule as popBackStack: a failed pop or landing on fragmentHome closes the top overlay.
     */
    fun popTopBackStack() {
        val popped = topNavController.popBackStack()
        if (!popped || topNavController.currentDestination?.id == R.id.fragmentHome) {
            showTopOverlay(false)
        }
    }

    fun topNavigate(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) {
        if (reset) {
            topNavController.popBackStack(R.id.fragmentHome, false)
        }
        // Unlike navigate, there is no branch on the shown state; TopNavigate always receives the
        // navigator as well.
        TopNavigate(topNavController, actionId, bundle, navOptions, extras, this).invoke()
    }

    /**
     * Forwards with reset false, keeping the top back stack.
     */
    fun topNavigate(directions: NavDirections, navOptions: NavOptions?, extras: FragmentNavigator.Extras?) {
        topNavigate(directions.actionId, directions.arguments, navOptions, false, extras)
    }

    // endregion
}
