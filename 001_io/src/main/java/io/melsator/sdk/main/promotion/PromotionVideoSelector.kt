/*
 * Reads the optional video from promotion state and returns null when there is none.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo

internal class PromotionVideoSelector {

    suspend fun select(state: PromotionState): SLRVideo? = state.video
}
