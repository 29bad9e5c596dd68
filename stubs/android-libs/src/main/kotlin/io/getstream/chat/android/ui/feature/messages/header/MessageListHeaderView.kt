// Stand-in for Stream chat UI's MessageListHeaderView (6.x, not served): inflates the stream_ui_message_list_header_view
// layout (an app's layout of that name replaces the default) and shows the channel's title, avatar, subtitle or
// connection state, who is typing, and a back button.
package io.getstream.chat.android.ui.feature.messages.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.R
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView
import io.getstream.chat.android.ui.widgets.typing.TypingIndicatorView

class MessageListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnClickListener {
        fun onClick()
    }

    private var channelTitle: CharSequence = ""
    private var isThreadMode = false

    init {
        LayoutInflater.from(context).inflate(R.layout.stream_ui_message_list_header_view, this, true)
    }

    private val titleView: TextView? get() = findViewById(R.id.titleTextView)
    private val onlineView: TextView? get() = findViewById(R.id.onlineTextView)
    private val connectingContainer: View? get() = findViewById(R.id.connectingContainer)
    private val offlineContainer: View? get() = findViewById(R.id.offlineContainer)
    private val typingView: TypingIndicatorView? get() = findViewById(R.id.typingIndicatorView)

    fun setTitle(title: String) {
        channelTitle = title
        if (!isThreadMode) titleView?.text = title
    }

    fun setAvatar(channel: Channel) {
        findViewById<ChannelAvatarView?>(R.id.channelAvatarView)?.setChannel(channel)
    }

    fun setOnlineStateSubtitle(subtitle: String) {
        onlineView?.text = subtitle
    }

    fun showOnlineStateSubtitle() = showOnly(onlineView)

    fun showSearchingForNetworkLabel() {
        findViewById<TextView?>(R.id.connectingTextView)?.setText(R.string.stream_ui_message_list_header_searching_for_network)
        showOnly(connectingContainer)
    }

    fun showOfflineStateLabel() {
        findViewById<TextView?>(R.id.offlineTextView)?.setText(R.string.stream_ui_message_list_header_offline)
        showOnly(offlineContainer)
    }

    /** Shows who is typing; with nobody typing the subtitle comes back. */
    fun showTypingStateLabel(users: List<User>) {
        if (users.isEmpty()) {
            showOnlineStateSubtitle()
        } else {
            typingView?.setTypingUsers(users)
            showOnly(typingView)
        }
    }

    fun setThreadMode() {
        isThreadMode = true
        titleView?.setText(R.string.stream_ui_message_list_header_thread_title)
    }

    fun setNormalMode() {
        isThreadMode = false
        titleView?.text = channelTitle
    }

    fun setBackButtonClickListener(listener: OnClickListener) {
        findViewById<View?>(R.id.backButton)?.setOnClickListener { listener.onClick() }
    }

    private fun showOnly(shown: View?) {
        for (view in listOf(onlineView, connectingContainer, offlineContainer, typingView)) {
            view?.visibility = if (view === shown) View.VISIBLE else View.GONE
        }
    }
}
