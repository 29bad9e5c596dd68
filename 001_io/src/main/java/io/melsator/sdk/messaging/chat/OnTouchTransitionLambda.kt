/*
 * Transition factory that moves the receiver row's chatMessageLayout out to the full reply offset,
 * listener.maxMargin, with a 100 ms accelerating ChangeBounds.
 */
package io.melsator.sdk.messaging.chat

import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import io.melsator.common.views.tools.DefaultTransitionListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class OnTouchTransitionLambda(
    private val holder: ChatMessagesAdapter.MessageReceiverViewHolder,
    private val listener: ChatMessagesAdapter.MessageReceiverViewHolder.ReceiveMessageTouchListener,
    private val adapter : ChatMessagesAdapter,
) : (ConstraintSet) -> Transition {
    override fun invoke(it: ConstraintSet): Transition = it.apply {
        setMargin(holder.binding.chatMessageLayout.id, ConstraintSet.START, listener.maxMargin.toInt())
    }.let {
        ChangeBounds().apply {
            duration = 100
            interpolator = AccelerateInterpolator()
            addListener(object : DefaultTransitionListener {
                // When the slide ends, the bound message, if any, goes to the adapter listener's
                // onReply, and 100 ms later the row slides back; without a lifecycle scope the row
                // stays offset.
                override fun onTransitionEnd(transition: Transition) {
                    holder.currentMessage?.let(adapter.listener::onReply)
                    listener.lifecycleScope?.launch {
                        delay(100)
                        listener.animationHideReply()
                    }
                }
            })
        }
    }
}
