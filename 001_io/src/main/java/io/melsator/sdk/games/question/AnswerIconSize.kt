/*
 * Enumerates the icon layouts an answer can use, from none to centered.
 */
package io.melsator.sdk.games.question

enum class AnswerIconSize {
    NO_ICON,        // 0
    BIG_ICON,       // 1
    SMALL_ICON,     // 2
    CENTERED_ICON   // 3
}
