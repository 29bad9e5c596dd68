/*
 * Serializable record pairing a symbol's text with a list of integer indices.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetSymbol(
        val text: String,
        val indices: List<Int>
)
