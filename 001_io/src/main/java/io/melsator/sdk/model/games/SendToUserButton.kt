/*
 * Serializable button model carrying display text, a URL and a nested UserAccountInfo, which must
 * itself be serializable for this to compile.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class SendToUserButton(
    val text: String,
    val url: String,
    val userAccountInfo: UserAccountInfo
)
