package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

/**
 * A media entity attached to a tweet.
 */
@Serializable
public data class TweetMedia(
    val id: String,
    val type: String?,
    val url: String?,
    val displayUrl: String?,
    val mediaUrlHttps: String?,
    val indices: List<Int>,
    val videoInfo: TweetMediaVideoInfo?,
)
