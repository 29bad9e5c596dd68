/*
 * Shows one category's emojis in a RecyclerView, updating lists through EmojiDiffCallback. Each
 * tap or long press is forwarded to EmojiClickListener along with the adapter's fixed isRecent
 * flag and category type.
 */
package io.melsator.common.views.keyboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.views.keyboard.emoji.Emoji
import io.melsator.common.views.keyboard.emoji.EmojiCategoryType
import io.melsator.sdk.R

/**
 * isRecent and type are set once per adapter and passed with every event.
 */
internal class EmojiAdapter(
    val isRecent: Boolean,
    val type: EmojiCategoryType,
    val listener: EmojiClickListener
) :
    ListAdapter<Emoji, EmojiAdapter.EmojiVH>(EmojiDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.slr_emoji_item, parent, false)
        return EmojiVH(view)
    }

    override fun onBindViewHolder(holder: EmojiVH, position: Int) {
        holder.bind(getItem(position))
    }

    inner class EmojiVH(val view: View) : RecyclerView.ViewHolder(view) {
        val icon: EmojiTextView = view.findViewById(R.id.emoji)

        /**
         * The listeners are reattached on each bind, so a recycled holder reports the emoji it now
         * shows; fromVariant is always false here.
         */
        fun bind(emoji: Emoji) {
            icon.text = emoji.text
            icon.setOnClickListener {
                listener.onClick(icon, emoji, isRecent, false, type)
            }
            icon.setOnLongClickListener {
                // The listener's return value decides whether the long press is consumed.
                listener.onLongClick(icon, emoji, isRecent, false, type)
            }
        }
    }
}
