/*
 * Returns the promo tooltip type stored in the given State, or null.
 */
package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType

internal suspend fun viewTooltipType(state: State): PromoTooltipType? = state.promoTooltipType
