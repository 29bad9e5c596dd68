/*
 * Immutable snapshot of the main-screen flags, the current fragment id and an optional promo
 * tooltip type; every field is val, so updates need copy().
 */
package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType

data class MainViewState(
    val type: PromoTooltipType?,
    val isOverlayShown: Boolean,
    val isMenuOpened: Boolean,
    val isGamesPointsShown: Boolean,
    val isLaunchButtonOnScreen: Boolean,
    val isWatchPartyUiOpened: Boolean,
    val isWatchPartyReturnVisible: Boolean,
    val isWhoWatchingOnScreen: Boolean,
    val isNotificationsViewOnScreen: Boolean,
    val currentFragmentId: Int,
    val isTooltipEnable: Boolean
)
