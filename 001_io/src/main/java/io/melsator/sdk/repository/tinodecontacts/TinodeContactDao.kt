/*
 * Room data access for the TinodeContact table, with rows matched by chatUserId in most queries.
 * Inserts replace rows on conflict; reads are one-shot suspend queries or Flows that re-emit when
 * the table changes; updates set presence and id columns. mergeContacts runs as one transaction
 * that reads the stored rows for incoming contacts, carries their presence, private data and
 * last-seen time into the incoming copies, then saves them.
 */
package io.melsator.sdk.repository.tinodecontacts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeContactMerge

import java.util.Date

import kotlinx.coroutines.flow.Flow

@Dao
internal interface TinodeContactDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun saveContacts(items: List<TinodeContact>)

  /**
   * Wildcards on both sides match query anywhere in chatName; an empty query matches every row
   * with a non-null chatName.
   */
  @Query("SELECT * FROM TinodeContact WHERE chatName LIKE '%' || :query || '%'")
  fun getContactsByName(query: String): Flow<List<TinodeContact>>

  @Query("SELECT * FROM TinodeContact WHERE chatUserId in (:ids)")
  suspend fun getContactsByIds(ids: List<String>): List<TinodeContactMerge>

  @Query("SELECT * FROM TinodeContact")
  fun getAllTinodeContacts(): Flow<List<TinodeContact>>

  @Query("SELECT * FROM TinodeContact WHERE chatUserId = :chatUserId")
  suspend fun getTinodeContact(chatUserId: String): TinodeContact?

  @Query("SELECT * FROM TinodeContact WHERE externalId = :externalId")
  suspend fun getTinodeContactByExternalId(externalId: String): TinodeContact?

  @Query("SELECT * FROM TinodeContact WHERE chatUserId = :chatUserId")
  fun observeTinodeContact(chatUserId: String): Flow<TinodeContact?>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun saveTinodeContact(item: TinodeContact)

  /**
   * No WHERE clause, so every row gets the same online value.
   */
  @Query("UPDATE TinodeContact SET online = :online")
  suspend fun setTinodeContactPresences(online: Boolean)

  @Query("UPDATE TinodeContact SET online = :online, lastSeenTime = :date WHERE chatUserId =:chatUserId")
  suspend fun setTinodeContactOnline(chatUserId: String, online: Boolean, date: Date)

  @Query("UPDATE TinodeContact SET externalId = :externalId, bypassId = :bypassId  WHERE chatUserId =:chatUserId")
  suspend fun setTinodeContactIds(chatUserId: String, externalId: String?, bypassId: String?)

  @Query("DELETE FROM TinodeContact WHERE chatUserId in (:ids)")
  suspend fun deleteContactsByIds(ids: List<String>)

  @Transaction
  suspend fun mergeContacts(items: List<TinodeContact>) {
    val ids = items.map { it.chatUserId }
    val mergeItems = getContactsByIds(ids)
    val result = items.map { item ->
      val mergeItem = mergeItems.firstOrNull {
        it.chatUserId == item.chatUserId
      }
      mergeItem?.let {
        item.copy(
          online = mergeItem.online,
          privateData = if (mergeItem.privateData?.isNotEmpty() == true) {
            mergeItem.privateData
          } else {
            item.privateData
          },
          lastSeenTime = when  {
            null != mergeItem.lastSeenTime -> {
              val lastSeenTime = when {
                // The later time is kept: incoming 10 and stored 20 give 20, incoming 30 and
                // stored 20 give 30, while an incoming null stays null even when a stored time
                // exists.
                item.lastSeenTime?.before(mergeItem.lastSeenTime) == true -> {
                  mergeItem.lastSeenTime
                }
                else -> {
                  item.lastSeenTime
                }
              }
              lastSeenTime ?: item.lastSeenTime
            }
            else -> item.lastSeenTime
          }
        )
      } ?: item.copy(online = false)
    }
    // The REPLACE insert overwrites stored rows with the merged copies and adds the new ones.
    saveContacts(result)
  }
}
