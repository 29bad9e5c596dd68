/*
 * Immutable, serializable bundle of optional overlay settings; every field defaults to null, so
 * any subset may be present.
 */
package io.melsator.sdk.model.sdksettings

import io.melsator.sdk.SLRCustomOverlay
import kotlinx.serialization.Serializable

@Serializable
data class SdkOverlaySettings(
    val twitter: TwitterOverlaySettings? = null,
    val params: SLRCustomOverlay? = null,
    val betting: BettingOverlaySettings? = null,
    val games: GamesOverlaySettings? = null,
    val publicChat: PublicChatSettings? = null
)
