package io.melsator.sdk

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface SLRAppHost {

    // Enables launch button display.
    var isLaunchButtonEnabled: Boolean

    // Enables launch button drag&drop.
    var isLaunchButtonDraggable: Boolean

    // Enables the Who is Watching view.
    var isWhoIsWatchingViewEnabled: Boolean

    // Controls what types of notifications are allowed to show.
    var inAppNotificationsMode: NotificationMode

    // Makes SL Games Points Indicator visible.
    var isGamesPointsEnabled: Boolean

    // Places SL Games Points Indicator at the start side.
    var isGamesPointsStartSide: Boolean

    /**
     * Enables tooltips.
     */
    var isTooltipsEnabled: Boolean

    // If true, a menu will be always opened on creation, otherwise a launch button will be shown instead.
    var isMenuAlwaysOpened: Boolean

    // Shows a profile button in the menu.
    var isMenuProfileEnabled: Boolean

    // Shows text labels on the menu buttons.
    var isMenuLabelsVisible: Boolean

    /**
     * Vertical space reserved for the overlay.
     */
    var overlayHeightSpace: Int

    /**
     * Width of the overlay.
     */
    var overlayWidth: Int

    var overlayLandscapeMode: OverlayLandscapeMode

    /**
     * Selects the L-bar banner layout, full or side bar.
     */
    var lbarMode: LBarMode

    /**
     * Whether the overlay can be expanded.
     */
    var isOverlayExpandable: Boolean

    // Enables the portrait style of the Insight and Promotion overlays.
    var isPortraitOverlayStyleEnabled: Boolean

    // Makes Watch Party Return Button visible.
    var isWatchPartyReturnButtonEnabled: Boolean

    // Places Watch Party Return Button at the start side.
    var isWatchPartyReturnButtonStartSide: Boolean

    /**
     * Enables alignment of the Watch Party video view.
     */
    var isWatchPartyVideoViewAlignmentEnabled: Boolean

    /**
     * Enables dragging of the Watch Party video view.
     */
    var isWatchPartyVideoViewDragEnabled: Boolean

    // Makes the Watch Party Video View visible.
    var isWatchPartySurfaceViewEnabled: Boolean

    // Defines where the expanded/insight Watch Party video view will be displayed.
    var watchPartyVideoViewSide: WatchPartyVideoViewSide

    // Whether Watch Party video views are visible.
    val isWatchPartyVideoViewsVisible: Boolean

    /**
     * If true, the close button of the Promotion and Insight overlays is always shown.
     */
    var isPromotionAndInsightOverlayCloseButtonShownAlways: Boolean

    // Host delegate.
    var delegate: Delegate?

    // Watch Party tooltips for portrait and landscape orientations.
    var watchPartyTooltips: Pair<List<Tooltip.WatchParty.Portrait>, List<Tooltip.WatchParty.Landscape>>

    // Controls what types of notifications are allowed to show.
    sealed class NotificationMode {

        // Only notifications of the listed features are allowed; an empty list allows none.
        data class List(val features: kotlin.collections.List<Feature>) : NotificationMode()
        // Every notification type is allowed to show.
        object All : NotificationMode()
        // No notification types are allowed to show.
        object Silent : NotificationMode()

        enum class Feature {
            WATCH_PARTY,
            CHAT,
            TWITTER,
            GAMES,
            CUSTOM,
        }
    }

    // Host delegate.
    interface Delegate {
        /**
         * All delegate methods have empty defaults, so a host overrides only what it needs.
         */
        fun requestAudioDucking(level: Float) {}

        fun disableAudioDucking() {}

        fun setAudioVolume(value: Float) {}

        /**
         * Defaults to a flow that completes without emitting, so no volume changes are observed.
         */
        fun getAudioVolumeListener(): Flow<Float> {
            return emptyFlow()
        }

        fun requestStream(id: String) {}

        /**
         * Returns null by default, meaning the host supplies no view for this tooltip.
         */
        fun getTooltipHandler(tooltip: Tooltip): TooltipHandler? {
            return null
        }

        /**
         * Reports the L-bar slide offsets whenever its state changes.
         */
        fun onLBarStateChanged(slideX: Int, slideY: Int) {}

        /**
         * Returns true by default; the Boolean result is the host's answer to the click.
         */
        fun onActionClicked(action: ActionClicked): Boolean {
            return true
        }

        fun onActionShown(action: ActionShown) {}
    }

    interface TooltipHandler {
        /**
         * The host builds the tooltip view; onClose is the callback for dismissing it.
         */
        fun getView(position: Position, onClose: () -> Unit): View

        enum class Position {
            START,
            TOP,
            END,
            BOTTOM,
            UNSET,
        }
    }

    sealed class Tooltip {
        data class WatchParty(val value: Orientation) : Tooltip() {
            enum class Portrait : Orientation {
                MINIMIZE, ROTATE
            }

            enum class Landscape : Orientation {
                TAP, SWIPE, DRAG
            }

            /**
             * Sealed, so a WatchParty tooltip value is always a Portrait or Landscape entry.
             */
            sealed interface Orientation
        }
    }

    data class ActionClicked(val source: Source) {
        enum class Source {
            WATCH_PARTIES_CREATE_NEW_BUTTON,
            WATCH_PARTY_LEAVE_BUTTON,
        }
    }

    /**
     * isShown tells whether the source became visible or hidden.
     */
    data class ActionShown(val source: Source, val isShown: Boolean) {
        enum class Source {
            OVERLAY,
            WATCH_PARTY_RETURN_BUTTON,
        }
    }

    /**
     * Set overlay LBAR banner mode.
     */
    enum class LBarMode {
        FULL,
        SIDE_BAR,
    }

    // Side where the watch party video view is placed.
    enum class WatchPartyVideoViewSide {
        START,
        TOP,
        END,
        BOTTOM,
    }

    // Sets the overlay landscape's position.
    enum class OverlayLandscapeMode {
        START,
        END,
        LBAR,
    }

    // Opens a content overlay.
    fun showOverlay(overlay: Overlay)

    // Hides current overlay.
    fun hideOverlay()

    // Hides the menu exposed by the SDK within the host's viewport.
    fun hideMenu()

    // Handles deep link.
    fun handleDeepLink(deepLink: SLRDeepLink)

    // Returns the current active overlay.
    fun currentOverlay(): Overlay?

    // Content overlays.
    sealed class Overlay {
        // Main overlay with statistics.
        object Statistics : Overlay()

        // Main Twitter overlay.
        object Twitter : Overlay()

        // SL Games' main overlay.
        object Games : Overlay()

        // Main Watch Party overlay.
        object WatchParty : Overlay()

        /**
         * Web page overlay.
         *
         * @param url A web page to open.
         * @param title An overlay title.
         * @param iconResId An overlay icon resource.
         * @param withAuth Whether the page is opened with authentication.
         */
        data class Web(val url: String, val title: String, val iconResId: Int = -1, val withAuth: Boolean = true) : Overlay()
    }
}
