/*
 * Bundles the values that make up one immutable SDK state, from the promo tooltip and
 * notifications to overlays and game points, in a single data class.
 */
package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.SdkOverlay

/**
 * Every field has a default, so State() starts logged out, with the network assumed up, no
 * notifications, a default Counters and every nullable value null. The generated copy changes
 * chosen fields and keeps the rest.
 */
internal data class State(
    val promoTooltipType: PromoTooltipType? = null,
    val notifications: List<Notification> = emptyList(),
    val organizationSettings: OrganizationSettings? = null,
    val advVideo: AdvVideo? = null,
    val advSponsorUrl: String? = null,
    val currentOverlay: SdkOverlay? = null,
    val userLoggedIn: Boolean = false,
    val hasNetworkConnection: Boolean = true,
    val counters: Counters = Counters(),
    val gamesPoints: MelsaTorGamesPoints? = null,
    val overlays: List<MenuItem>? = null
)
