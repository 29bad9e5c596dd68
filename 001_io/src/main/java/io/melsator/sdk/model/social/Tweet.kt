/*
 * Models a serializable tweet whose date and text may be null but whose metadata is required.
 */
package io.melsator.sdk.model.social

import io.melsator.common.utils.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The date needs DateSerializer because kotlinx.serialization has no built-in java.util.Date
 * encoding.
 */
@Serializable
data class Tweet(
    val id: String,

    @Serializable(with = DateSerializer::class)
    val date: Date?,
    val text: String?,

    val metaData: TweetMetaData
)
