/*
 * Holds one ad entry: its why-ad info, tracking events, banner, and optional duration and skip
 * point.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.Banner

internal data class Gam(
    val promotionWhyAd: PromotionWhyAd,
    val trackingEvents: List<TrackingEvent>,
    val duration: Long?,
    val skipAt: Long?,
    val banner: Banner,
)
