/*
 * Models ad parameters decoded by kotlinx.serialization: optional overlay strings plus a required
 * list of videos.
 */
package io.melsator.common.data.vast

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdParameters(
    @SerialName("overlays")
    val overlays: List<String>?,
    @SerialName("videos")
    val videos: List<Video>
) {
    /**
     * Each video entry needs both a url and a mimetype.
     */
    @Serializable
    data class Video(
        @SerialName("url")
        val url: String,
        @SerialName("mimetype")
        val mimetype: String
    )
}
