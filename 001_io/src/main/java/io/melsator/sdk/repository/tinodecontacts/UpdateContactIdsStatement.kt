/*
 * Shared UPDATE that sets a contact's externalId and bypassId, matching the contact by chatUserId
 * in the third placeholder.
 */
package io.melsator.sdk.repository.tinodecontacts

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateContactIdsStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "UPDATE TinodeContact SET externalId = ?, bypassId = ?  WHERE chatUserId =?"
}
