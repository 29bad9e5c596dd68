/*
 * Transition factory for setAnimationTransition: zeroes the start margin of the receiver row's
 * chatMessageLayout in the ConstraintSet, undoing a reply swipe, and animates it with a 100 ms
 * ChangeBounds.
 */
package io.melsator.sdk.messaging.chat

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition

internal class AnimationHideReplyLambda(
    private val holder: ChatMessagesAdapter.MessageReceiverViewHolder,
) : (ConstraintSet) -> Transition {
    override fun invoke(it: ConstraintSet): Transition = it.apply {
        setMargin(holder.binding.chatMessageLayout.id, ConstraintSet.START, 0)
    }.let {
        ChangeBounds().apply {
            duration = 100
        }
    }
}
