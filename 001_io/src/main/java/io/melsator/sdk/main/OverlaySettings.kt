/*
 * Pairs a required SdkOverlayUIType with an optional twitterAccounts list, defaulting to null.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

data class OverlaySettings(
    val type: SdkOverlayUIType,
    val twitterAccounts: List<String>? = null
)
