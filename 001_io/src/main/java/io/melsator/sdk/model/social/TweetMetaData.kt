/*
 * Serializable record of a post's author details, nested entity groups, like and repost counts,
 * and verification flag.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetMetaData(
        val account: String,
        val accountId: String,
        val accountImage: String,
        val entities: TweetEntities,
        val extendedEntities: TweetExtendedEntities,
        val likes: Long,
        val retweets: Long,
        val accountVerified: Boolean
)
