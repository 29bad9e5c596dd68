/*
 * Drives at most one promo tooltip at a time, anchored to views supplied through attach. A caller
 * passes the wanted PromoTooltipType to update, and checkUpdates compares it with the active
 * handler. If the type differs, checkUpdates hides the old tooltip and then builds a new handler
 * through getHandler. processState decides from the target view's state whether to show or hide
 * it. Completion reaches the constructor callback, tagged with the handler's type, when the
 * handler fires it or when checkIfCanComplete names the active type. attach must run before any
 * update that builds or processes a handler, because the view fields are lateinit; detach hides
 * and drops the handler.
 */
package io.melsator.sdk.main.tooltips

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.SLRMenuButton
import io.melsator.common.views.SLRRippleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.whoswatchingview.WhosWatchingView
import io.melsator.sdk.games.leaderboard.MelsaTorGamesPointsView
import io.melsator.sdk.main.notifications.NotificationsLayout

internal class MelsaTorViewTooltipHintHandler(
    private val getSwipePlaceHolderHeight: (() -> Int),
    private val onTooltipCompleted: (PromoTooltipType) -> Unit
) {

    private lateinit var tooltipsParentView: ConstraintLayout
    private lateinit var menuBtn: SLRMenuButton
    private lateinit var menuRippleView: SLRRippleView
    private lateinit var whosWatchingBtn: WhosWatchingView
    private lateinit var notificationsView: NotificationsLayout
    /**
     * Kept as a supplier and invoked each time a handler is built or shown, so the overlay layout
     * is fetched at that moment rather than at attach.
     */
    private lateinit var overlayView: (() -> ConstraintLayout)
    private lateinit var watchPartyReturnView: View
    private lateinit var gamesPointsView: MelsaTorGamesPointsView

    /**
     * Latest requested type; deferred hide callbacks read it to decide whether a switch is still
     * wanted.
     */
    private var currentTooltip: PromoTooltipType? = null
    var current: ViewTooltipHandler? = null

    private fun checkUpdates(newType: PromoTooltipType?) {
        newType?.let { type ->
            if (current?.type != type) {
                // the previous tooltip is hidden first, the new one is created once hiding is done
                current?.hideTooltip {
                    // Example: a switch from NOTIFICATION to MAIN_MENU rebuilds once hiding ends
                    // because MAIN_MENU differs from NOTIFICATION. The rebuild is skipped if
                    // update(null) has meanwhile cleared current, since both sides are then null.
                    // The elvis branch builds at once when the hide call yields null, as it does
                    // with no current handler.
                    if (currentTooltip != current?.type) generateTooltipHandler(type)
                } ?: generateTooltipHandler(type)
            } else current?.processState(type)
        } ?: run {
            // A null request hides immediately and forgets the handler without waiting for the
            // hide to finish.
            current?.hideTooltip()
            current = null
        }
    }

    private fun generateTooltipHandler(type: PromoTooltipType): ViewTooltipHandler? =
        type.getHandler()?.apply {
            current = this
            // The lambda captures the type this handler was built for, so the outer callback
            // always receives that type.
            current?.onTooltipCompleted = {
                this@MelsaTorViewTooltipHintHandler.onTooltipCompleted.invoke(type)
            }
            current?.processState(type)
        }

    /**
     * Types without a case give null, so generateTooltipHandler returns null and leaves current
     * untouched.
     */
    private fun PromoTooltipType?.getHandler(): ViewTooltipHandler? =
        when (this) {
            PromoTooltipType.MAIN_MENU -> MenuButtonTooltip(menuBtn, menuRippleView)
            PromoTooltipType.OVERLAY_DISMISS -> OverlayDismissTooltip(overlayView.invoke())
                .apply {
                    // Forwards the constructor supplier lazily, so every read returns the height
                    // at that moment.
                    getSwipePlaceHolderHeight = {
                        this@MelsaTorViewTooltipHintHandler.getSwipePlaceHolderHeight.invoke()
                    }
                }
            PromoTooltipType.WHOS_WATCHING -> WhosWatchingButtonTooltip(whosWatchingBtn)
            PromoTooltipType.NOTIFICATION -> NotificationsViewTooltip(notificationsView)
            PromoTooltipType.GAMES_POINTS -> GamesPointsTooltip(gamesPointsView)
            PromoTooltipType.WATCH_PARTY_RETURN_BUTTON -> WatchPartyMinimizedTooltip(
                watchPartyReturnView
            )
            PromoTooltipType.OVERLAY_DISMISS_HINT -> OverlayDismissHint(overlayView.invoke())
                .apply {
                    getSwipePlaceHolderHeight = {
                        this@MelsaTorViewTooltipHintHandler.getSwipePlaceHolderHeight.invoke()
                    }
                }
            else -> null
        }

    /**
     * Acts as a toggle: it shows when the anchor is on screen or visible and the tooltip is not
     * yet visible, and otherwise hides. Example: MAIN_MENU with menuBtn.onScreen true shows it in
     * tooltipsParentView, and a repeated update with MAIN_MENU hides it. OVERLAY_DISMISS_HINT only
     * ever shows here.
     */
    private fun ViewTooltipHandler.processState(type: PromoTooltipType?) =
        apply {
            when (type) {
                PromoTooltipType.MAIN_MENU -> {
                    if (menuBtn.onScreen && !isTooltipVisible()) showTooltip(parentView = tooltipsParentView)
                    else hideTooltip()
                }
                PromoTooltipType.OVERLAY_DISMISS -> {
                    // Overlay tooltips use the overlay layout as parent instead of
                    // tooltipsParentView.
                    if (!isTooltipVisible()) showTooltip(parentView = overlayView.invoke())
                    else hideTooltip()
                }
                PromoTooltipType.WHOS_WATCHING -> {
                    if (whosWatchingBtn.onScreen && !isTooltipVisible()) showTooltip(
                        parentView = tooltipsParentView
                    )
                    else hideTooltip()
                }
                PromoTooltipType.NOTIFICATION -> {
                    if (notificationsView.isVisible && !isTooltipVisible()) showTooltip(
                        parentView = tooltipsParentView
                    )
                    else hideTooltip()
                }
                PromoTooltipType.GAMES_POINTS -> {
                    if (!isTooltipVisible()) showTooltip(parentView = tooltipsParentView)
                    else hideTooltip()
                }
                PromoTooltipType.WATCH_PARTY_RETURN_BUTTON -> {
                    if (watchPartyReturnView.isVisible && !isTooltipVisible()) {
                        showTooltip(parentView = tooltipsParentView)
                    } else hideTooltip()
                }
                PromoTooltipType.OVERLAY_DISMISS_HINT -> {
                    if (!isTooltipVisible()) showTooltip(parentView = overlayView.invoke())
                }
                else -> {}
            }
        }

    fun attach(
        tooltipsParentView: ConstraintLayout,
        menuBtn: SLRMenuButton,
        menuRippleView: SLRRippleView,
        whosWatchingBtn: WhosWatchingView,
        notificationsView: NotificationsLayout,
        overlayView: () -> ConstraintLayout,
        watchPartyReturnView: View,
        gamesPointsView: MelsaTorGamesPointsView
    ) {
        this.tooltipsParentView = tooltipsParentView
        this.menuBtn = menuBtn
        this.menuRippleView = menuRippleView
        this.whosWatchingBtn = whosWatchingBtn
        this.notificationsView = notificationsView
        this.overlayView = overlayView
        this.watchPartyReturnView = watchPartyReturnView
        this.gamesPointsView = gamesPointsView
    }

    fun detach() {
        current?.hideTooltip()
        // Unhooks the completion callback so the old handler no longer holds the outer callback.
        current?.onTooltipCompleted = null
        current = null
    }

    fun checkIfCanComplete(type: PromoTooltipType) {
        // Does nothing when no handler is active, when the type does not match, or after detach
        // has cleared the callback.
        if (current?.type == type) current?.onTooltipCompleted?.invoke()
    }

    /**
     * Reports false when there is no active handler.
     */
    fun isTooltipVisible() = current?.isTooltipVisible() ?: false

    fun update(tooltipType: PromoTooltipType?) {
        // Set before checkUpdates so a hide callback, whether it runs at once (nothing was shown)
        // or after its animation, compares against the latest requested type, letting a quicker
        // update override a pending switch.
        currentTooltip = tooltipType
        checkUpdates(tooltipType)
    }
}
