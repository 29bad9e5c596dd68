/*
 * Function object that returns the chatMessageLayout view, looked up by id in the given item view.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import io.melsator.sdk.R

internal class ChatMessageLayoutLambda(
    private val itemView: View,
) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.chatMessageLayout)
    }
}
