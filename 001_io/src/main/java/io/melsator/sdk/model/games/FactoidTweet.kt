package io.melsator.sdk.model.games

import io.melsator.common.utils.DateSerializer
import io.melsator.sdk.model.social.TweetVideo
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class FactoidTweet(
    val id: String,
    @Serializable(with = DateSerializer::class) val date: Date?,
    val text: String?,
    val account: String,
    val accountName: String,
    val accountImage: String?,
    val accountVerified: Boolean,
    val video: TweetVideo?,
    val mediaUrls: ArrayList<String>,
) : java.io.Serializable {
    /**
     * Preview url paired with a flag that is true when it is the video thumbnail,
     * falling back to the first media url.
     */
    fun getPreviewInfo(): Pair<String, Boolean>? {
        // An empty thumbnail is treated as absent, so an empty string never becomes the preview.
        video?.thumbnail?. let {
            if (it.isNotEmpty()) return it to true
        }

        // Only the first media url is considered; if it is empty, null is returned even when later
        // urls are not empty.
        mediaUrls.firstOrNull()?.let {
            if (it.isNotEmpty()) return it to false
        }

        return null
    }
}
