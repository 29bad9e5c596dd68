/*
 * Pairs an answer id with an integer percentage and, unlike the neighbouring models, is not marked
 * Serializable.
 */
package io.melsator.sdk.model.games

data class AnswerResult(
    val answerId: String,
    val percentage: Int
)
