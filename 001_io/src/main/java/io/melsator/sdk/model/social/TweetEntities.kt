/*
 * Serializable group of five non-null lists: urls, hashtags, media, user mentions and symbols.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetEntities(
    val urls: List<TweetUrl>,
    val hashtags: List<TweetHashtag>,
    val media: List<TweetMedia>,
    val userMentions: List<TweetUserMention>,
    val symbols: List<TweetSymbol>
)
