/*
 * Serializable user model; the username property is read from and written to the JSON key
 * phoneNumber.
 */
package io.melsator.sdk.model.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class User(
    val id: String,
    @SerialName("phoneNumber") val username: String,
    val name: String? = null,
    val publicName: String? = null,
    val avatar: String? = null
) {
    // anonymous users have usernames with the "sla/" prefix
    @Suppress("MemberVisibilityCanBePrivate")
    val isAnonymous = username.startsWith("sla/")
}
