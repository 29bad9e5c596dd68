package io.melsator.common.views.keyboard.emoji

import android.icu.lang.UCharacter
import android.icu.lang.UProperty
import android.icu.text.BreakIterator
import java.util.Locale

/**
 * The emoji keyboard's data: the emojis of each category, taken from Unicode's emoji blocks and
 * the platform's emoji properties, and the skin-tone handling of the emojis that take one.
 */
object EmojiData {

    /** The five skin-tone modifiers, U+1F3FB to U+1F3FF. */
    private val skinTones: List<String> = (0x1F3FB..0x1F3FF).map { String(Character.toChars(it)) }

    /** Shown in the quick-reaction rows before the user has picked any emoji. */
    val initEmojiList: List<String> = listOf(
        "U+2764", "U+1F602", "U+1F62E", "U+1F622", "U+1F621", "U+1F44D", "U+1F44E", "U+1F525"
    ).map { getEmojiByUnicode(it) }

    private val categoryRanges: Map<EmojiCategoryType, List<IntRange>> = mapOf(
        EmojiCategoryType.PEOPLE to listOf(
            0x1F600..0x1F64F, 0x1F910..0x1F92F, 0x1F442..0x1F450, 0x1F466..0x1F487, 0x1F4AA..0x1F4AA
        ),
        EmojiCategoryType.NATURE to listOf(0x1F400..0x1F43E, 0x1F330..0x1F335, 0x1F337..0x1F344, 0x1F980..0x1F991),
        EmojiCategoryType.FOOD to listOf(0x1F345..0x1F37F, 0x1F950..0x1F96B),
        EmojiCategoryType.ACTIVITY to listOf(0x26BD..0x26BE, 0x1F3A0..0x1F3CA, 0x1F3CF..0x1F3D3, 0x1F93A..0x1F94C),
        EmojiCategoryType.TRAVEL to listOf(0x1F680..0x1F6C5, 0x1F3D4..0x1F3F0, 0x1F5FB..0x1F5FF),
        EmojiCategoryType.OBJECTS to listOf(0x1F4A1..0x1F4FC, 0x1F50A..0x1F53D, 0x1F550..0x1F567),
        EmojiCategoryType.SYMBOLS to listOf(0x2764..0x2764, 0x1F493..0x1F49F, 0x1F500..0x1F509, 0x2648..0x2653),
    )

    /** "U+1F600" (or several codes separated by spaces) as text. */
    fun getEmojiByUnicode(unicode: String): String =
        unicode.split(' ').filter { it.isNotBlank() }.joinToString("") { code ->
            String(Character.toChars(code.removePrefix("U+").toInt(16)))
        }

    fun getByCategory(category: EmojiCategoryType): List<Emoji> = when (category) {
        EmojiCategoryType.RECENTS -> emptyList()
        // A flag is the pair of regional indicators of a country code.
        EmojiCategoryType.FLAGS -> (listOf("U+1F3C1", "U+1F6A9", "U+1F3F3", "U+1F3F4").map { getEmojiByUnicode(it) } +
                Locale.getISOCountries().map { country ->
                    country.uppercase(Locale.ROOT).map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }
                        .joinToString("")
                }).map { Emoji(it) }
        else -> categoryRanges[category].orEmpty().flatMap { it.toList() }
            .filter { UCharacter.hasBinaryProperty(it, UProperty.EMOJI_PRESENTATION) }
            .map { Emoji(String(Character.toChars(it))) }
    }

    /** An emoji that takes a skin tone. */
    fun isColoredEmoji(text: String): Boolean {
        val base = getBaseEmoji(text)
        return base.isNotEmpty() && UCharacter.hasBinaryProperty(base.codePointAt(0), UProperty.EMOJI_MODIFIER_BASE)
    }

    /** The emoji in each of the five skin tones. */
    fun getColorVariants(text: String): List<Emoji> {
        val base = getBaseEmoji(text)
        return skinTones.map { Emoji(addColorToCode(base, it)) }
    }

    /** The emoji without its skin tone. */
    fun getBaseEmoji(text: String): String = skinTones.fold(text) { acc, tone -> acc.replace(tone, "") }

    /** The skin tone of the emoji, or null when it has none. */
    fun getEmojiColor(text: String): String? = skinTones.firstOrNull { text.contains(it) }

    /** The emoji in the given skin tone; a null tone leaves it as it is. */
    fun addColorToCode(code: String, color: String?): String {
        if (color == null) return code
        val base = getBaseEmoji(code)
        val first = Character.charCount(base.codePointAt(0))
        return base.substring(0, first) + color + base.substring(first)
    }

    private fun graphemes(text: String): List<String> {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        val result = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            result.add(text.substring(start, end))
            start = end
            end = iterator.next()
        }
        return result
    }

    /** True for a text made of emojis only (spaces between them aside). */
    fun isEmojiOnly(text: String?): Boolean {
        val clusters = graphemes(text?.filterNot { it.isWhitespace() } ?: return false)
        return clusters.isNotEmpty() && clusters.all { cluster ->
            val codePoint = cluster.codePointAt(0)
            codePoint > 0xFF && UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI)
        }
    }

    /** The number of emojis (grapheme clusters) in the text, spaces not counted. */
    fun getEmojiCount(text: String?): Int = text?.let { graphemes(it.filterNot { c -> c.isWhitespace() }).size } ?: 0
}
