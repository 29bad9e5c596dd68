/*
 * Pairs a hashtag's text with its integer indices, both required when decoding.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetHashtag(
    val text: String,
    val indices: List<Int>
)
