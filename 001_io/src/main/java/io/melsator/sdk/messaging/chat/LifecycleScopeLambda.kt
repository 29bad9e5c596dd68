/*
 * Resolves the coroutine scope of the lifecycle owner attached to the view tree of the receiver
 * holder's root, or null when no owner is found.
 */
package io.melsator.sdk.messaging.chat

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

internal class LifecycleScopeLambda(
    private val holder: ChatMessagesAdapter.MessageReceiverViewHolder,
) : () -> LifecycleCoroutineScope? {
    override fun invoke(): LifecycleCoroutineScope? {
        return holder.binding.root.let { it.findViewTreeLifecycleOwner() }?.lifecycleScope
    }
}
