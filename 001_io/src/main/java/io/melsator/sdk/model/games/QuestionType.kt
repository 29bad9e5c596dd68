/*
 * Maps an integer id to a question kind by declaration order; ids past the last constant become
 * POLL.
 */
package io.melsator.sdk.model.games

enum class QuestionType {
    UNSET,
    POLL,
    TRIVIA,
    PREDICTIONS,
    FACTOID,
    TWEET,
    PROMOTION;

    companion object {
        fun get(id: Int): QuestionType {
            return when {
                // For example, 3 yields PREDICTIONS and 6 yields PROMOTION, while 7 or more yields
                // POLL.
                id < QuestionType.values().size -> QuestionType.values()[id]
                else -> QuestionType.POLL
            }
        }
    }
}
