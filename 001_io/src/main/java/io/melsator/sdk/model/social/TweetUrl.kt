/*
 * Holds one kotlinx-serializable link entity with three nullable URL forms and a list of integer
 * indices.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetUrl(
    val url: String?,
    val displayUrl: String?,
    val expandedUrl: String?,
    val indices: List<Int>
)
