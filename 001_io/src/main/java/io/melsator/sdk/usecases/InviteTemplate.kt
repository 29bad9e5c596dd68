/*
 * Holds invite text and an optional phone number, but no link.
 */
package io.melsator.sdk.usecases

data class InviteTemplate(
    val value: String,
    val phoneNumber: String? = null,
)
