package io.melsator.common.views.keyboard

import androidx.recyclerview.widget.DiffUtil
import io.melsator.common.views.keyboard.emoji.Emoji

/**
 * Emojis are the same item when their text is the same, skin tone included.
 */
internal class EmojiDiffCallback : DiffUtil.ItemCallback<Emoji>() {
    override fun areItemsTheSame(oldItem: Emoji, newItem: Emoji): Boolean = oldItem.text == newItem.text

    override fun areContentsTheSame(oldItem: Emoji, newItem: Emoji): Boolean = oldItem == newItem
}
