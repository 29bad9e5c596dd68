/*
 * Holds serializable overlay settings: account names plus an optional tweet id, null by default.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

@Serializable
data class TwitterOverlaySettings(
    val accounts: List<String>,
    val tweetId: String? = null
)
