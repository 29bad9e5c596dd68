/*
 * Plain value pair of an invite link's id and its url.
 */
package io.melsator.sdk.model.sdksettings

data class InviteLink(
    val id: String,
    val url: String
)
