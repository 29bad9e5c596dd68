/*
 * Pairs an emoji category type with the emojis listed under it.
 */
package io.melsator.common.views.keyboard

import io.melsator.common.views.keyboard.emoji.Emoji
import io.melsator.common.views.keyboard.emoji.EmojiCategoryType

internal data class EmojiWrapper(
    val type: EmojiCategoryType,
    val list: List<Emoji>
)
