/*
 * Records the final visibility of the name labels when their animation ends. After a show it
 * schedules the delayed hide, so shown labels hide again after autoHideDelay.
 */
package io.melsator.sdk.calls.call.view.full

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.melsator.sdk.calls.call.view.State

internal class WatchPartyViewLabelsAnimationListener(
    private val view: WatchPartyView,
    private val needShow: Boolean,
    private val autoHideDelay: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.nameLabelsVisibleState.apply(
            value = if (needShow) State.Value.Active else State.Value.Inactive
        )

        // Unlike the controls listener, no views are set gone here on hide.
        if (needShow) {
            view.scheduleRunHideLabelsAnimation(autoHideDelay)
        }
    }
}
