/*
 * Room entity for a phone contact keyed by contactId, usable wherever an AnyListItem is expected.
 * Phone numbers and emails default to empty lists, and only locallyUpdatedAt can be reassigned.
 */
package io.melsator.sdk.model.contact

import androidx.room.Entity
import androidx.room.PrimaryKey

import io.melsator.sdk.model.invites.AnyListItem

@Entity
data class PhoneContact(
        @PrimaryKey
        val contactId: Int,
        val name: String,
        val photoUri: String?,
        val contactAccountType: String?,
        var locallyUpdatedAt: Long,
        val phoneNumbers: List<String> = mutableListOf(),
        val emails: List<String> = mutableListOf()
) : AnyListItem
