// Stand-in for Stream chat UI's BaseMessageItemViewHolder (6.x, not served): a message list row.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseMessageItemViewHolder<T : MessageListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: T, diff: MessageListItemPayloadDiff?)
}
