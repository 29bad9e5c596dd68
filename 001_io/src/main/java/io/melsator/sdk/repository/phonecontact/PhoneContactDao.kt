/*
 * Room access to the PhoneContact table: a name-substring search paged in name order, a replacing
 * insert, a full delete, and a merge built from those two.
 */
package io.melsator.sdk.repository.phonecontact

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import io.melsator.sdk.model.contact.PhoneContact

@Dao
interface PhoneContactDao {

    @Transaction
    suspend fun mergePhoneContacts(items: List<PhoneContact>) {
        // Clearing first drops contacts missing from items, and the transaction keeps readers from
        // seeing the emptied table.
        deletePhoneContacts()
        savePhoneContacts(items)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun savePhoneContacts(items: List<PhoneContact>)

    @Query("SELECT * FROM PhoneContact WHERE name  LIKE '%' || :query || '%' ORDER BY name")
    fun getPhoneContacts(query: String): PagingSource<Int, PhoneContact>

    @Query("DELETE FROM PhoneContact")
    suspend fun deletePhoneContacts()
}
