/*
 * Finishes leaving contacts-hidden mode once its exit animation ends. It hides the status view,
 * applies any delayed participant list, marks the hidden state inactive and shows the side view
 * over 150 ms.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import io.melsator.sdk.calls.call.view.State

private class ContactsHiddenModeExitListener(
    private val view: WatchPartyMinifiedView,
    private val onAnimEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        with(view) {
            binding.slWatchPartyStatusView.hide()
            delayedParticipants?.also(::setParticipantsInternal)
            participantsHiddenState.apply(State.Value.Inactive)
            showSideView(150)
            // The invite tutorial is realigned only for the bottom side.
            if (side == Side.BOTTOM)
                applySideToInviteTutorial(view.side)
            // The caller's callback runs last, after the view state is restored.
            onAnimEnd?.invoke()
        }
    }
}
