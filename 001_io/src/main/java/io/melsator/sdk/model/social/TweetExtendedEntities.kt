/*
 * Holds a tweet's media list as a kotlinx.serialization type; decoding fails when the media field
 * is absent.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetExtendedEntities(
    val media: List<TweetMedia>
)
