/*
 * Holds one kotlinx-serializable user mention with a required id, nullable names and a list of
 * integer indices.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetUserMention(
    val id: String,
    val name: String?,
    val screenName: String?,
    val indices: List<Int>
)
