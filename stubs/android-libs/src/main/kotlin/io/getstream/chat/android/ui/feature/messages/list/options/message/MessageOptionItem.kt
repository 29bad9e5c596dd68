// Stand-in for Stream chat UI's MessageOptionItem (6.x, not served): one entry of a message's option menu.
package io.getstream.chat.android.ui.feature.messages.list.options.message

import android.graphics.drawable.Drawable
import io.getstream.chat.android.ui.common.state.messages.MessageAction

data class MessageOptionItem(
    val title: String,
    val drawable: Drawable,
    val action: MessageAction,
)
