/*
 * When a name label animation ends, records whether the labels are now shown. For horizontal sides
 * it also realigns the invite tutorial. After a show, it schedules the automatic hide.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import io.melsator.sdk.calls.call.view.State

private class LabelsAnimationListener(
    private val view: WatchPartyMinifiedView,
    private val needShow: Boolean,
    private val autoHideDelay: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        with(view) {
            nameLabelsVisibleState.apply(if (needShow) State.Value.Active else State.Value.Inactive)
            if (side.isHorizontal())
                applySideToInviteTutorial(view.side)
            // A delay of zero or less turns auto-hide off. A hide never schedules another, so the
            // cycle stops after one hide.
            if (needShow && (autoHideDelay > 0))
                scheduleRunHideLabelsAnimation(autoHideDelay)
        }
    }
}
