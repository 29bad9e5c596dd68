/*
 * Maps an integer id to a position by ordinal, returning DEFAULT when the id is past the last
 * constant.
 */
package io.melsator.sdk.model.games

enum class QuestionPosition {
    UNSET,
    DEFAULT,
    FIXED_BOTTOM;

    companion object {
        fun get(id: Int): QuestionPosition {
            return when {
                // For instance, 2 gives FIXED_BOTTOM and 3 gives DEFAULT.
                id < values().size -> values()[id]
                else -> DEFAULT
            }
        }
    }
}
