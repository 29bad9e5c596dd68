// Stand-in for Stream chat UI's TypingIndicatorView (6.x, not served): names the users who are typing.
package io.getstream.chat.android.ui.widgets.typing

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.R

class TypingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Only this single text line is shown here; the library's view also draws animated typing dots
     * beside it.
     */
    private val label = TextView(context)

    init {
        addView(label)
    }

    fun setTypingUsers(users: List<User>) {
        label.text = if (users.isEmpty()) "" else context.getString(
            R.string.stream_ui_message_list_header_typing,
            users.joinToString { it.name.ifBlank { it.id } }
        )
    }
}
