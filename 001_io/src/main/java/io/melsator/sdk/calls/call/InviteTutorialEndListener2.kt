/*
 * Hides the fragment's invite tutorial views when the animation ends, by calling
 * hideInviteTutorialViews on the held fragment.
 */
package io.melsator.sdk.calls.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

private class InviteTutorialEndListener2(private val fragment: WatchPartyFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.hideInviteTutorialViews()
    }
}
