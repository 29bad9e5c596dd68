/*
 * Function object that returns the chatMessageContainer view, found by id inside the given item
 * view.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import io.melsator.sdk.R

internal class ChatMessageContainerLambda(
    private val itemView: View,
) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.chatMessageContainer)
    }
}
