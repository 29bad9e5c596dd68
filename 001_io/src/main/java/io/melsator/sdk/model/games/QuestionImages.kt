/*
 * Maps an integer id to an image style by declaration order, with ROUNDED as the fallback.
 */
package io.melsator.sdk.model.games

enum class QuestionImages {
    UNSET,
    NONE,
    ROUNDED,
    TRANSPARENT,
    CENTERED;

    companion object {
        fun get(id: Int): QuestionImages {
            return when {
                // The id is used as the ordinal, so 0 gives UNSET and 2 gives ROUNDED, while 5 or
                // more falls back to ROUNDED.
                id < values().size -> {
                    values()[id]
                }
                else -> ROUNDED
            }
        }
    }
}
