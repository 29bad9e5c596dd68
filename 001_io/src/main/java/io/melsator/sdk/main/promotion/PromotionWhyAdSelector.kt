/*
 * Reads the optional why-ad info from promotion state, which may be null.
 */
package io.melsator.sdk.main.promotion

internal class PromotionWhyAdSelector {

    suspend fun select(state: PromotionState): PromotionWhyAd? = state.whyAd
}
