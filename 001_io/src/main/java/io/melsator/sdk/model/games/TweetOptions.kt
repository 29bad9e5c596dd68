/*
 * Wraps a single FactoidTweet as a serializable QuestionOptions payload.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class TweetOptions(
    val tweet: FactoidTweet,
) : QuestionOptions
