/*
 * Serializable holder for a GetStream app id, key and enabled flag.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

@Serializable
data class GetStreamSettings(
    val appId: String,
    val key: String,
    val isEnabled: Boolean
)
