/*
 * Serializable record of image and link URLs, title, body, an SLRVideo and a CTAButton; every
 * field is required because none has a default.
 */
package io.melsator.sdk.model.games

import io.melsator.common.views.video.SLRVideo
import kotlinx.serialization.Serializable

@Serializable
data class Banner(
    val imageUrl: String,
    val url: String,
    val title: String,
    val body: String,
    val video: SLRVideo,
    val button: CTAButton,
)
