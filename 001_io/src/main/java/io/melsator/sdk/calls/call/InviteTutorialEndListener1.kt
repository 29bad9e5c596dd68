/*
 * Calls the fragment's hideInviteTutorialViews when the animation it listens to ends, whether it
 * was cancelled or not.
 */
package io.melsator.sdk.calls.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

private class InviteTutorialEndListener1(private val fragment: WatchPartyFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.hideInviteTutorialViews()
    }
}
