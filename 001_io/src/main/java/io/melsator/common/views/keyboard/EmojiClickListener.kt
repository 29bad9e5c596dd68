/*
 * Receives emoji taps together with the tapped view, the emoji, its source list, whether it was a
 * variant, and its category.
 */
package io.melsator.common.views.keyboard

import androidx.emoji2.widget.EmojiTextView
import io.melsator.common.views.keyboard.emoji.Emoji
import io.melsator.common.views.keyboard.emoji.EmojiCategoryType

internal interface EmojiClickListener {
    fun onClick(
        view: EmojiTextView,
        emoji: Emoji,
        fromRecent: Boolean,
        fromVariant: Boolean,
        type: EmojiCategoryType
    )

    /**
     * Because this is used as an OnLongClickListener, returning true consumes the long press.
     */
    fun onLongClick(
        view: EmojiTextView,
        emoji: Emoji,
        fromRecent: Boolean,
        fromVariant: Boolean,
        type: EmojiCategoryType
    ): Boolean
}
