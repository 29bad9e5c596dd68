/*
 * Serializable video info: duration in milliseconds plus the list of variants.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
public data class TweetMediaVideoInfo(
    public val durationMillis: Int,
    public val variants: List<TweetMediaVideoVariant>,
)
