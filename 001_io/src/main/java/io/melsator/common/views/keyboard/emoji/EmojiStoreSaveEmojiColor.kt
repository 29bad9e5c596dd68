/*
 * Writes the store's emojiColor, encoded as JSON by the shared json instance, into the given
 * preferences under EMOJI_COLOR.
 */
package io.melsator.common.views.keyboard.emoji

import androidx.datastore.preferences.core.MutablePreferences
import io.melsator.common.utils.json
import kotlinx.serialization.encodeToString

internal suspend fun EmojiStore.saveEmojiColor(
  preferences: MutablePreferences
) {
  preferences[EmojiStore.EMOJI_COLOR] = json.encodeToString(emojiColor)
}
