/*
 * Settles the controls overlay after a show or hide animation ends. On hide it removes the control
 * panel, toolbar, both gradients, share link and overlay. In both cases it records the new
 * visibility state, notifies the view and runs the caller's callback. When showing, it then
 * schedules the next auto-hide.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import io.melsator.common.extensions.gone
import io.melsator.sdk.calls.call.view.State
import io.melsator.sdk.databinding.SlrWatchPartyMinifiedViewBinding

private class ControlsAnimationListener(
    private val needShow: Boolean,
    private val binding: SlrWatchPartyMinifiedViewBinding,
    private val view: WatchPartyMinifiedView,
    private val onAnimEnd: (() -> Unit)?,
    private val autoHideDelay: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        with(binding) {
            // The views are set gone only after the animation finishes, so they stay on screen
            // while it runs.
            if (!needShow) {
                slControlPanel.gone()
                slWatchPartyToolbar.gone()
                slBottomGradientView.gone()
                slTopGradientView.gone()
                slShareLinkView.gone()
                slOverlayView.gone()
            }
            view.controlsVisibleState.apply(if (needShow) State.Value.Active else State.Value.Inactive)
            view.controlsVisibilityChanged()
            onAnimEnd?.invoke()
            // Each completed show schedules a hide after autoHideDelay, and HideControlsAfterDelay
            // re-checks the state before it hides anything.
            if (needShow) view.scheduleRunHideControlsAnimation(autoHideDelay)
        }
    }
}
