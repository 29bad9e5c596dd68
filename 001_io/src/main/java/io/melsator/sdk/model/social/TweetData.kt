/*
 * Holds a serializable tweet id plus a nullable date, which DateSerializer encodes and decodes.
 */
package io.melsator.sdk.model.social

import io.melsator.common.utils.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class TweetData(
    val id: String,

    @Serializable(with = DateSerializer::class)
    val date: Date?
)
