package io.melsator.common.session

/**
 * The promo tooltips that can be shown, one value for each UI spot.
 */
enum class PromoTooltipType {
    MAIN_MENU,
    WHOS_WATCHING,
    NOTIFICATION,
    OVERLAY_DISMISS,
    OVERLAY_DISMISS_HINT,
    GAMES_POINTS,
    WATCH_PARTY_RETURN_BUTTON
}
