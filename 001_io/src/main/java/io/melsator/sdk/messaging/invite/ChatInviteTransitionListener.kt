/*
 * Shows or hides a RecyclerView around a transition, depending on whether value is zero.
 */
package io.melsator.sdk.messaging.invite

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible

private class ChatInviteTransitionListener(
    private val value: Int,
    private val thisWith: RecyclerView
) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {
        // A nonzero value reveals the list 200 ms after the transition starts.
        if (value != 0) {
            thisWith.postDelayed({ thisWith.visible() }, 200)
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        // A zero value hides the list only when the transition ends, so it stays visible while the
        // transition runs.
        if (value == 0) {
            thisWith.gone()
        }
    }

    override fun onTransitionCancel(transition: Transition) = Unit
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionResume(transition: Transition) = Unit
}
