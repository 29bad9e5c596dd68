/*
 * Restores the contacts strip when the drag mode exit animation ends. It re-applies the current
 * side and resets each participant view's offsets and layout params for that side. It also stops
 * viewport filling, shows the side view, applies delayed participants, clears the drag state and
 * updates the visible window.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import androidx.core.view.children

import io.melsator.sdk.calls.call.view.State

private class DragModeExitListener(
    private val view: WatchPartyMinifiedView,
    private val animDuration: Long
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(view) {
            applySide(side)
            // Offsets left over from dragging are zeroed, so each view's position comes only from
            // the new layout params.
            binding.slContacts.children.forEach {
                it.translationX = 0F
                it.translationY = 0F
                it.layoutParams = getParticipantViewParams(side)
            }
            binding.slContactsView.isFillViewport = false
            view.showSideView(animDuration)
            delayedParticipants?.also(::setParticipantsInternal)
            dragState.apply(State.Value.Inactive)
            updateVisibleWindow()
        }
    }
}
