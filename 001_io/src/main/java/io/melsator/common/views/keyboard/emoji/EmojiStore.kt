/*
 * Keeps the emoji keyboard's recently used emojis, chosen skin colors and reaction emoji in
 * memory, and mirrors each change to a Preferences DataStore on an IO coroutine scope. The
 * companion hands out one shared instance. Its init block reads the stored preferences once in the
 * background and replaces the in-memory values, so reads made before that finishes see the
 * defaults. Every write updates memory first, then launches an edit that stores the whole
 * collection as JSON.
 */
package io.melsator.common.views.keyboard.emoji

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class EmojiStore private constructor(
    private val dataStore: DataStore<Preferences>
) {

    companion object {
        private var instance: EmojiStore? = null
        fun instance(context: Context): EmojiStore {
            if (instance == null) {
                // Later calls return the existing instance whatever Context they pass.
                instance = EmojiStore(context.dataStore)
            }
            return instance!!
        }

        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "io.melsator.sdk_EmojiProperties"
        )

        private val EMOJI_REACTION = stringPreferencesKey("emoji_reaction")
        internal val EMOJI_COLOR = stringPreferencesKey("emoji_color")
        internal val RECENT_EMOJIS = stringPreferencesKey("recent_emoji")
    }

    private val coroutineScope =
        provideCoroutineScope(
            Dispatchers.IO,
            EmojiStore::class.simpleName
        )

    internal var recentUsedEmojis: MutableList<Emoji> = mutableListOf()
    internal var emojiColor: HashMap<String, String?> = hashMapOf()
    var emojiReaction: String = "\uD83D\uDE04"
        set(value) {
            field = value
            coroutineScope.launch {
                dataStore.edit { settings ->
                    settings[EMOJI_REACTION] = value
                }
            }
        }

    init {
        // Restores the persisted recents, colors and reaction
        coroutineScope.launch {
            dataStore.data.firstOrNull()?.let { preferences ->
                val recentJson = preferences[RECENT_EMOJIS]
                // A missing or empty string, which clearRecent writes, gives an empty list without
                // a parse attempt.
                recentUsedEmojis = if (!recentJson.isNullOrEmpty()) {
                    runCatching { json.decodeFromString<ArrayList<Emoji>?>(recentJson) }
                        .onFailure { error ->
                            SLRLog.w("JsonUtil", "json parsing exception:  $recentJson")
                            error.printStackTrace()
                        }
                        .getOrNull() ?: mutableListOf()
                } else {
                    mutableListOf()
                }
                // An empty color string is still parsed, but its failure is not logged. Any
                // failure falls back to an empty map.
                emojiColor = preferences[EMOJI_COLOR]?.let { colorJson ->
                    runCatching { json.decodeFromString<HashMap<String, String?>?>(colorJson) }
                        .onFailure { error ->
                            if (colorJson.isNotEmpty()) {
                                SLRLog.w("JsonUtil", "json parsing exception:  $colorJson")
                                error.printStackTrace()
                            }
                        }
                        .getOrNull()
                } ?: hashMapOf()
                emojiReaction = preferences[EMOJI_REACTION] ?: "\uD83D\uDE04"
            }
        }
    }

    fun clearRecent() {
        recentUsedEmojis.clear()
        // Writes an empty string instead of removing the key, which the init block reads back as
        // no recents.
        coroutineScope.launch {
            dataStore.edit { settings ->
                settings[RECENT_EMOJIS] = ""
            }
        }
    }

    fun save(emoji: Emoji) {
        // Removing and then inserting at index 0 moves an existing emoji to the front, found by
        // Emoji equality. For example, saving B into [A, B, C] gives [B, A, C]. The list has no
        // size limit.
        recentUsedEmojis.remove(emoji)
        recentUsedEmojis.add(0, emoji)
        coroutineScope.launch {
            dataStore.edit { settings ->
                settings[RECENT_EMOJIS] = json.encodeToString(recentUsedEmojis)
            }
        }
    }

    /**
     * Returns the live list, so callers see later saves and clears.
     */
    fun list() = recentUsedEmojis

    fun getEmojiColor(): Map<String, String?> = emojiColor

    fun saveEmojiColor(emoji: Emoji) {
        // Keyed by the base emoji, so a newer color replaces the older one for the same base.
        emojiColor[EmojiData.getBaseEmoji(emoji.text)] = EmojiData.getEmojiColor(emoji.text)
        coroutineScope.launch {
            dataStore.edit { settings ->
                settings[EMOJI_COLOR] = json.encodeToString(emojiColor)
            }
        }
    }
}
