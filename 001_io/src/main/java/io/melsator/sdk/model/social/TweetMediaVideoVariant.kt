/*
 * One serializable video variant: bitrate, URL and a nullable content type.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
public data class TweetMediaVideoVariant(
    public val bitrate: Int,
    public val contentType: String?,
    public val url: String,
)
