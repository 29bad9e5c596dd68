/*
 * Holds invite text, its link and an optional target phone number.
 */
package io.melsator.sdk.usecases

internal data class InviteMessage(
    val value: String,
    val link: String,
    val phoneNumber: String? = null,
)
