/*
 * Holds a title and a description string, serializable with kotlinx.serialization.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class AnswerFeedback(
    val title: String,
    val description: String,
)
