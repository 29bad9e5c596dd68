/*
 * Ends a share-link show or hide. On hide it sets the share link view and its overlay gone, then
 * records the result in shareLinkVisibleState; no automatic hide is scheduled.
 */
package io.melsator.sdk.calls.call.view.full

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.melsator.common.extensions.gone
import io.melsator.sdk.calls.call.view.State

internal class WatchPartyViewShareLinkAnimationListener(
    private val needShow: Boolean,
    private val view: WatchPartyView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The views are removed only at the end, so the hide animation can play on visible views.
        if (!needShow) {
            view.binding.slShareLinkView.gone()
            view.binding.slOverlayView.gone()
        }

        view.shareLinkVisibleState.apply(
            value = if (needShow) State.Value.Active else State.Value.Inactive
        )
    }
}
