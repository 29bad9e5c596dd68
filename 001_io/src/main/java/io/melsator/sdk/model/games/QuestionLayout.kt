/*
 * Maps an integer id to a layout by declaration order, falling back to LIST.
 */
package io.melsator.sdk.model.games

enum class QuestionLayout {
    UNSET,
    LIST,
    GRID;

    companion object {
        fun get(id: Int): QuestionLayout {
            return when {
                // For example, 2 gives GRID, and 3 or above is out of range and yields LIST.
                id < values().size -> {
                    values()[id]
                }
                else -> LIST
            }
        }
    }
}
