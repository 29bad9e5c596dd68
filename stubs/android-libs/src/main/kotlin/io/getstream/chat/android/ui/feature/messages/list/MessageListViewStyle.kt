// Stand-in for Stream chat UI's MessageListViewStyle (6.x, not served): the look the message options take.
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import androidx.core.content.ContextCompat

class MessageListViewStyle(val optionIconTint: Int) {
    internal companion object {
        fun default(context: Context) = MessageListViewStyle(
            ContextCompat.getColor(context, io.getstream.chat.android.ui.R.color.stream_ui_grey)
        )
    }
}
