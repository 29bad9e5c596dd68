/*
 * Waits 150 ms and then slides the receiver row back; cancelling the coroutine first skips the
 * slide.
 */
package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.delay

internal suspend fun animateHideReplyAfterDelay(listener: ChatMessagesAdapter.MessageReceiverViewHolder.ReceiveMessageTouchListener) {
    delay(150)
    listener.animationHideReply()
}
