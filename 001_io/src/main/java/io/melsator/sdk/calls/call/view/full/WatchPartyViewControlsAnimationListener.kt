/*
 * Finishes a show or hide of the controls on a WatchPartyView. On hide it sets the control panel
 * and gradients gone, then it records the result in controlsVisibleState, and after a show it
 * schedules the automatic hide.
 */
package io.melsator.sdk.calls.call.view.full

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.melsator.common.extensions.gone
import io.melsator.sdk.calls.call.view.State

internal class WatchPartyViewControlsAnimationListener(
    private val needShow: Boolean,
    private val view: WatchPartyView,
    private val autoHideDelay: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (!needShow) {
            view.binding.slControlPanel.gone()
            view.binding.slBottomGradientView.gone()

            if (!view.isTopViewsAlwaysVisible) {
                view.binding.slTopGradientView.gone()
                view.binding.slWatchPartyToolbar.gone()
            }
        }

        // Applied only when the animation ends, so during the animation the state still holds the
        // previous value.
        view.controlsVisibleState.apply(
            value = if (needShow) State.Value.Active else State.Value.Inactive
        )

        if (needShow) {
            view.scheduleRunHideControlsAnimation(autoHideDelay)
        }
    }
}
