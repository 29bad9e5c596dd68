/*
 * Writes the store's recentUsedEmojis, encoded as JSON by the shared json instance, into the given
 * preferences under RECENT_EMOJIS.
 */
package io.melsator.common.views.keyboard.emoji

import androidx.datastore.preferences.core.MutablePreferences
import io.melsator.common.utils.json
import kotlinx.serialization.encodeToString

internal suspend fun EmojiStore.saveRecentEmojis(
  preferences: MutablePreferences
) {
  preferences[EmojiStore.RECENT_EMOJIS] = json.encodeToString(recentUsedEmojis)
}
