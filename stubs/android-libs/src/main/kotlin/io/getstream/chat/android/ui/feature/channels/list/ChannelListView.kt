// Stand-in for Stream chat UI's ChannelListView (6.x, not served): the channels with their last message, or the
// empty state view when there are none; a tap reports the channel.
package io.getstream.chat.android.ui.feature.channels.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.ChatUI

class ChannelListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface ChannelClickListener {
        fun onClick(channel: Channel)
    }

    val recyclerView: RecyclerView = RecyclerView(context)
    private val emptyStateContainer = FrameLayout(context)
    private var channels: List<Channel> = emptyList()
    private var channelClickListener = ChannelClickListener { }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = Adapter()
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyStateContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        emptyStateContainer.visibility = GONE
    }

    fun setEmptyStateView(view: View) {
        emptyStateContainer.removeAllViews()
        emptyStateContainer.addView(view)
    }

    fun setChannelItemClickListener(listener: ChannelClickListener) {
        channelClickListener = listener
    }

    internal fun setChannels(newChannels: List<Channel>) {
        channels = newChannels
        recyclerView.adapter?.notifyDataSetChanged()
        // An empty list shows the empty state at once, with no loading state; the library's view
        // has a separate loading view and shows the empty state only after a load.
        emptyStateContainer.visibility = if (newChannels.isEmpty()) VISIBLE else GONE
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = channels.size

        /**
         * Each row is a bare text view holding the name and the last top-level message; the
         * library's rows also show an avatar, an unread count and a time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val channel = channels[position]
            val currentUser = if (ChatClient.isInitialized) ChatClient.instance().getCurrentUser() else null
            (holder.itemView as TextView).text = buildString {
                append(ChatUI.channelNameFormatter.formatChannelName(channel, currentUser))
                channel.messages.lastOrNull { it.parentId == null }?.let { append('\n').append(it.text) }
            }
            holder.itemView.setOnClickListener { channelClickListener.onClick(channel) }
        }
    }
}
