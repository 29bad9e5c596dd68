/*
 * Declares Room data access for watch party state: saving and reading WatchPartyStatus rows by
 * chat id, deleting a party's rows across the status, Topic and cross-reference tables, and
 * changing privacy flags. Reads come either as one-shot suspend calls or as Flows that emit again
 * whenever Room sees a write to a table the query reads. The relation queries are marked
 * @Transaction, so each related field loads in the same transaction as its parent rows. Two
 * default methods wrap the nullable owner and participants Flows so that subscribers only receive
 * non-null values.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.melsator.sdk.model.calls.WatchPartyOwnerRelation
import io.melsator.sdk.model.calls.WatchPartyParticipantsRelation
import io.melsator.sdk.model.calls.WatchPartyRelation
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.calls.WatchPartyType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@Dao
internal interface WatchPartyDao {

    /**
     * REPLACE turns this into an upsert: a row that clashes on a unique key is removed and the new
     * one inserted, so every stored column is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveWatchPartyStatus(watchPartyStatus: WatchPartyStatus)

    @Query("SELECT * FROM WatchPartyStatus WHERE WatchPartyStatus.chatId = :chatId")
    fun observeWatchPartyStatus(chatId: String): Flow<WatchPartyStatus?>

    @Query("SELECT * FROM WatchPartyStatus WHERE WatchPartyStatus.chatId = :chatId")
    suspend fun getWatchPartyStatus(chatId: String): WatchPartyStatus?

    @Query("DELETE FROM WatchPartyStatus WHERE chatId=:chatId")
    suspend fun deleteWatchPartyStatus(chatId: String)

    @Query("DELETE FROM Topic WHERE chatId=:chatId")
    suspend fun deleteTopic(chatId: String)

    @Query("DELETE FROM ChatParticipantCrossRef WHERE chatId=:chatId")
    suspend fun deleteChatParticipantsCrossRef(chatId: String)

    @Query("DELETE FROM ChatParticipantCrossRef WHERE chatId=:chatId AND chatUserId=:userId")
    suspend fun deleteChatParticipantCrossRef(chatId: String, userId: String)

    @Query("DELETE FROM ChatOwnerCrossRef WHERE chatId=:chatId")
    suspend fun deleteChatOwnerCrossRef(chatId: String)

    @Query("UPDATE WatchPartyStatus SET isPrivate=:isPrivate WHERE chatId = :chatId")
    suspend fun setWatchPartyPrivate(chatId: String, isPrivate: Boolean)

    /**
     * Returns null when the chat has no status row, which lets callers tell an unknown chat apart
     * from a stored false.
     */
    @Query("SELECT WatchPartyStatus.isParticipated FROM WatchPartyStatus WHERE WatchPartyStatus.chatId =:chatId")
    suspend fun isParticipatedInPublicParty(chatId: String): Boolean?

    @Query("UPDATE WatchPartyStatus SET isPrivate=1 WHERE partyType =:type AND isParticipated=0")
    suspend fun hidePublicWatchParties(type: WatchPartyType = WatchPartyType.PUBLIC)

    /**
     * Runs the four deletes in one transaction, so a throw part-way rolls back the earlier
     * deletes; a chat with no rows makes every delete a no-op.
     */
    @Transaction
    suspend fun deleteWatchParty(chatId: String) {
        deleteWatchPartyStatus(chatId)
        deleteTopic(chatId)
        deleteChatOwnerCrossRef(chatId)
        deleteChatParticipantsCrossRef(chatId)
    }

    /**
     * Lists non-private parties whose Topic type is 1, the most recently updated first; a party
     * without a status row drops out of the inner join.
     */
    @Transaction
    @Query("SELECT * FROM Topic JOIN WatchPartyStatus ON Topic.chatId = WatchPartyStatus.chatId WHERE Topic.type = 1 AND WatchPartyStatus.isPrivate = 0 ORDER BY Topic.updatedAt DESC")
    fun observeWatchPartiesRelation(): Flow<List<WatchPartyRelation>>

    /**
     * Same as the query above, further narrowed to parties whose isActive flag equals the
     * argument.
     */
    @Transaction
    @Query("SELECT * FROM Topic JOIN WatchPartyStatus ON Topic.chatId = WatchPartyStatus.chatId WHERE Topic.type = 1 AND WatchPartyStatus.isPrivate = 0 AND WatchPartyStatus.isActive = :isActive ORDER BY Topic.updatedAt DESC")
    fun observeWatchPartiesRelation(isActive: Boolean): Flow<List<WatchPartyRelation>>

    @Transaction
    @Query("SELECT * FROM Topic JOIN WatchPartyStatus ON Topic.chatId = WatchPartyStatus.chatId WHERE Topic.chatId = :chatId")
    fun observeWatchPartyRelation(chatId: String): Flow<WatchPartyRelation?>

    @Transaction
    @Query("SELECT * FROM Topic WHERE Topic.chatId = :chatId")
    fun getWatchPartyOwnerRelation(chatId: String): Flow<WatchPartyOwnerRelation?>

    /**
     * filterNotNull keeps the returned Flow silent while no Topic row exists for the chat, rather
     * than emitting null.
     */
    @Transaction
    @Query("SELECT * FROM Topic WHERE Topic.chatId = :chatId")
    fun observeWatchPartyOwner(chatId: String): Flow<WatchPartyOwnerRelation> {
        return getWatchPartyOwnerRelation(chatId).filterNotNull()
    }

    @Transaction
    @Query("SELECT * FROM Topic WHERE Topic.chatId = :chatId")
    fun getWatchPartyParticipantsRelation(chatId: String): Flow<WatchPartyParticipantsRelation?>

    /**
     * Wraps the nullable participants query so that collectors only see emissions where the chat's
     * Topic row exists.
     */
    fun observeWatchPartyParticipants(chatId: String): Flow<WatchPartyParticipantsRelation> {
        return getWatchPartyParticipantsRelation(chatId).filterNotNull()
    }
}
