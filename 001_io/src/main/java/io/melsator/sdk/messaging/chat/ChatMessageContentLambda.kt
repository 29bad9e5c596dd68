/*
 * Function object that returns the chatMessageContent TextView, looked up by id in the item view
 * on every call.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import android.widget.TextView
import io.melsator.sdk.R

internal class ChatMessageContentLambda(
    private val itemView: View,
) : () -> TextView {
    override fun invoke(): TextView {
        return itemView.findViewById(R.id.chatMessageContent)
    }
}
