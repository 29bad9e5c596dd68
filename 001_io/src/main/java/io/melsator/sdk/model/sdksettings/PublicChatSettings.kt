/*
 * Serializable settings model that only holds a list of GetStreamChannel entries.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

@Serializable
data class PublicChatSettings(
    val channels: List<GetStreamChannel>
)
