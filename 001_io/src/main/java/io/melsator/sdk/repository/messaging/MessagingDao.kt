/*
 * Stores and queries chat messages and chat topics in a Room database, exposing plain suspend
 * calls, Flow streams that re-emit when the tables change, and a PagingSource for message lists.
 * Messages are identified within a topic by uuid or by remoteSeqId. Topic rows carry sequence
 * counters, requested access and a mute flag. Default methods combine generated queries:
 * saveOrUpdateChatMessage tries an insert and falls back to a partial update, deleteChat and
 * saveChatParticipants run several statements inside one transaction, and getChats and getChat map
 * ChatRelation rows to ChatDomain.
 */
package io.melsator.sdk.repository.messaging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.ChatMessageUpdate
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.ChatRelation
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.toChatDomain
import io.melsator.sdk.model.messaging.toUpdateEntity
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import java.util.Date

/**
 * Room generates the implementation; default methods here run on that generated instance, so they
 * can call the annotated queries directly.
 */
@Dao
internal interface MessagingDao {

    //Chat Messages
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveChatMessage(item: ChatMessage): Long

    /**
     * REPLACE deletes any conflicting row and inserts the new one, so this batch overwrites
     * existing messages, whereas saveChatMessage keeps them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChatMessages(items: List<ChatMessage>)

    /**
     * Only the columns present in ChatMessageUpdate are written, and the row is matched by that
     * class's primary key.
     */
    @Update(entity = ChatMessage::class,)
    suspend fun updateChatMessage(item: ChatMessageUpdate)

    /**
     * The message is matched by topic and uuid; if no row matches, nothing changes.
     */
    @Query("UPDATE ChatMessage SET remoteSeqId=:remoteSeq, status=:newStatus WHERE ChatMessage.chatMessageTopicId=:topicId AND ChatMessage.uuid=:id")
    suspend fun updateChatMessagedByLocalSeq(
        topicId: String,
        id: String,
        remoteSeq: Int,
        newStatus: ChatMessageStatus
    )

    /**
     * The match is on topic, uuid and sender. A null uuid compares as NULL in SQL, so the query
     * then returns false.
     */
    @Query("SELECT EXISTS(SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId=:topicId AND ChatMessage.uuid=:uuid AND ChatMessage.senderUserId=:senderId)")
    suspend fun hasRemoteSeq(topicId: String, senderId: String, uuid: String?): Boolean

    /**
     * Returns the highest remoteSeqId in the topic, or null when the topic has no messages.
     */
    @Query("SELECT ChatMessage.remoteSeqId FROM ChatMessage WHERE ChatMessage.chatMessageTopicId = :topicId ORDER BY ChatMessage.remoteSeqId DESC LIMIT 1")
    suspend fun getLastRemoteSeqId(topicId: String): Int?

    suspend fun saveOrUpdateChatMessage(item: ChatMessage) {
        // With IGNORE, Room returns the new rowid, or -1 when a conflict stopped the insert.
        val id = saveChatMessage(item)
        // the insert was ignored because the row exists, so update it instead
        if (id == -1L) {
            // Only the fields carried by the update entity are overwritten, so other stored
            // columns survive.
            updateChatMessage(item.toUpdateEntity())
        }
    }

    /**
     * All three counters get the same value, so passing 42 marks the topic received and read up to
     * 42.
     */
    @Query("UPDATE Topic SET readSeq=:remoteSeq,seq=:remoteSeq,recvSeq=:remoteSeq WHERE chatId = :topicId")
    suspend fun updateChatMessageSeq(topicId: String, remoteSeq: Int)

    /**
     * readSeq is left as it was, so only the received position advances.
     */
    @Query("UPDATE Topic SET seq=:recvSeq,recvSeq=:recvSeq WHERE chatId = :topicId")
    suspend fun updateChatMessageRecvSeq(topicId: String, recvSeq: Int)

    /**
     * A null updatedAt writes NULL into the column.
     */
    @Query("UPDATE Topic SET seq=:recvSeq,recvSeq=:recvSeq,updatedAt=:updatedAt WHERE chatId = :topicId")
    suspend fun updateChatMessageRecvSeqAndDate(topicId: String, recvSeq: Int, updatedAt: Date?)

    @Query("UPDATE Topic SET name=:name WHERE chatId = :topicId")
    suspend fun updateTopicName(topicId: String, name: String?)

    @Query("DELETE FROM ChatMessage WHERE chatMessageTopicId = :chatId")
    suspend fun deleteMessages(chatId: String)

    @Delete
    suspend fun deleteChatMessage(item: ChatMessage)

    @Transaction
    @Query(
        "SELECT * FROM ChatMessage " +
                "WHERE ChatMessage.chatMessageTopicId = :topicId " +
                "AND status IN(:statusValues) " +
                "ORDER BY ChatMessage.remoteSeqId DESC"
    )
    /**
     * Pages are ordered newest remoteSeqId first, and Room invalidates the source when the tables
     * change.
     */
    fun getChatMessagesRelationSource(
        topicId: String,
        statusValues: List<ChatMessageStatus>
    ): PagingSource<Int, ChatMessageRelation>

    /**
     * LIMIT 1 keeps only the reply with the highest remoteSeqId.
     */
    @Query(
        "SELECT * FROM ChatMessage " +
                "WHERE ChatMessage.chatMessageTopicId = :topicId " +
                "AND ChatMessage.replyTo = :replyMessageId " +
                "ORDER BY ChatMessage.remoteSeqId DESC LIMIT 1"
    )
    /**
     * The list holds zero or one message.
     */
    suspend fun getReplyEmoji(
        topicId: String,
        replyMessageId: String,
    ): List<ChatMessage>

    @Transaction
    @Query(
        "SELECT * FROM ChatMessage " +
                "WHERE ChatMessage.chatMessageTopicId = :topicId " +
                "AND type LIKE :type " +
                "AND date > :date " +
                "AND status =:status " +
                "ORDER BY ChatMessage.remoteSeqId DESC"
    )
    /**
     * The date default is computed on each call as one hour before now, in milliseconds. LIKE
     * without wildcards matches the text "invite", ignoring ASCII case. The Flow emits the first
     * matching row, or null when there is none.
     */
    fun observeInviteMessages(
        topicId: String,
        date: Long = (Date().time - (60000*60)),
        type: String = "invite",
        status: ChatMessageStatus = ChatMessageStatus.Uninitialized,
    ): Flow<ChatMessageRelation?>

    /**
     * This overload matches by uuid; the next one matches by remote sequence id.
     */
    @Query("UPDATE ChatMessage SET status=:newStatus WHERE ChatMessage.chatMessageTopicId=:topicId AND ChatMessage.uuid=:id")
    suspend fun updateMessageStatus(topicId: String, id: String, newStatus: ChatMessageStatus)

    @Query("UPDATE ChatMessage SET status=:newStatus WHERE ChatMessage.chatMessageTopicId=:topicId AND ChatMessage.remoteSeqId=:sedId")
    suspend fun updateMessageStatus(topicId: String, sedId: Int, newStatus: ChatMessageStatus)

    /**
     * Only rows strictly below sedId whose current status is in statusValues are changed. For
     * sedId 10, a row at seq 10 keeps its status.
     */
    @Query("UPDATE ChatMessage SET status=:newStatus WHERE ChatMessage.chatMessageTopicId=:topicId AND ChatMessage.remoteSeqId < :sedId AND ChatMessage.status IN(:statusValues)")
    suspend fun setMessagesStatusBeforeSeqIdAndStatuses(
        topicId: String,
        sedId: Int,
        newStatus: ChatMessageStatus,
        statusValues: List<ChatMessageStatus>
    )

    /**
     * Delegates to the relation query with the same filter.
     */
    fun getChatMessagesSource(topicId: String, statusValues: List<ChatMessageStatus>): PagingSource<Int, ChatMessageRelation> {
        return getChatMessagesRelationSource(topicId, statusValues)
    }

    // Chat
    @Transaction
    @Query("SELECT * FROM Topic WHERE chatId LIKE 'grp%' AND type = 0 ORDER BY Topic.updatedAt DESC")
    fun getChatsRelation(): Flow<List<ChatRelation>>

    /**
     * Only topics whose chatId starts with "grp" and whose type is 0 are returned, most recently
     * updated first.
     */
    fun getChats(): Flow<List<ChatDomain>> {
        return getChatsRelation().map { list -> list.map { it.toChatDomain() } }
    }

    /**
     * Running the batch insert inside a transaction makes all topics appear together or not at
     * all.
     */
    @Transaction
    suspend fun saveChats(items: List<Topic>) {
        weakSaveChats(items)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChatOwner(item: ChatOwnerCrossRef)

    /**
     * REPLACE deletes the old Topic row before inserting the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun weakSaveChats(items: List<Topic>)

    /**
     * Returns the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTopic(item: Topic): Long

    @Query("DELETE FROM Topic WHERE Topic.chatId = :chatId")
    suspend fun deleteTopic(chatId: String)

    @Query("DELETE FROM ChatParticipantCrossRef WHERE chatId=:chatId")
    suspend fun deleteChatParticipantsCrossRef(chatId: String)

    @Query("DELETE FROM ChatOwnerCrossRef WHERE chatId=:chatId")
    suspend fun deleteChatOwnerCrossRef(chatId: String)

    /**
     * The four deletes share one transaction, so a failure rolls all of them back.
     */
    @Transaction
    suspend fun deleteChat(chatId: String) {
        deleteTopic(chatId)
        deleteChatOwnerCrossRef(chatId)
        deleteChatParticipantsCrossRef(chatId)
        deleteMessages(chatId)
    }

    /**
     * Emits null while no topic with this id exists.
     */
    @Transaction
    @Query("SELECT * FROM Topic WHERE Topic.chatId = :chatId")
    fun getChatRelation(chatId: String): Flow<ChatRelation?>

    @Query("SELECT * FROM Topic WHERE Topic.chatId = :chatId")
    suspend fun getTopic(chatId: String): Topic?

    @MapInfo(keyColumn = "topicId", valueColumn = "userId")
    @Query("SELECT Topic.chatId AS topicId, ChatParticipantCrossRef.chatUserId AS userId FROM Topic JOIN ChatParticipantCrossRef ON Topic.chatId = ChatParticipantCrossRef.chatId WHERE type = 0 AND chatUserId != :skipId")
    suspend fun getChatsParticipants(skipId: String): Map<String, List<String>>

    /**
     * filterNotNull means collectors wait until the topic exists and get nothing for it after it
     * is deleted.
     */
    fun getChat(chatId: String): Flow<ChatDomain> {
        return getChatRelation(chatId).filterNotNull().map { it.toChatDomain() }
    }

    /**
     * Same stream as getChat, without the domain mapping.
     */
    fun observeTopic(chatId: String): Flow<ChatRelation> {
        return getChatRelation(chatId).filterNotNull()
    }

    @Query("SELECT EXISTS(SELECT * FROM Topic WHERE Topic.chatId = :chatId)")
    suspend fun isChatExist(chatId: String): Boolean

    @Query("DELETE FROM ChatParticipantCrossRef WHERE ChatParticipantCrossRef.chatId = :chatId")
    suspend fun deleteChatParticipants(chatId: String)

    /**
     * Replaces the whole participant set of the chat.
     */
    @Transaction
    suspend fun saveChatParticipants(chatId: String, participants: List<TinodeContact>) {
        // Deleting first removes participants missing from the new list. An empty list leaves the
        // chat with no participants.
        deleteChatParticipants(chatId)
        saveChatParticipantCrossRefs(participants.map {
            ChatParticipantCrossRef(
                chatId = chatId,
                chatUserId = it.chatUserId,
                access = it.access
            )
        })
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChatParticipantCrossRefs(items: List<ChatParticipantCrossRef>)

    /**
     * Returns null when no message in the topic has that sequence id.
     */
    @Query("SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId=:topicId AND remoteSeqId=:remoteSeq")
    suspend fun getChatMessageByRemoteSeqId(topicId: String, remoteSeq: Int): ChatMessage?

    @Query("UPDATE Topic SET want=:want WHERE chatId = :chatId")
    suspend fun setWantAccess(chatId: String, want: String)

    /**
     * Returns null when the topic is missing or its want column is null.
     */
    @Query("SELECT Topic.want FROM Topic WHERE chatId = :chatId")
    suspend fun getWantAccess(chatId: String): String?

    @Query("SELECT Topic.mute FROM Topic WHERE chatId = :topicId")
    suspend fun isTopicMuted(topicId: String): Boolean

    /**
     * Has no effect when no topic has this id.
     */
    @Query("UPDATE Topic SET mute=:value WHERE chatId = :topicId")
    suspend fun setTopicMuted(topicId: String, value: Boolean)

    /**
     * With the default subtype this lists the sender's join_chat messages, newest date first. A
     * null tinodeUserId matches no rows.
     */
    @Query("SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId=:topicId AND senderUserId=:tinodeUserId AND subtype=:subType ORDER BY ChatMessage.date DESC")
    fun getJoinChatMessages(topicId: String, tinodeUserId: String?, subType: String = "join_chat"): Flow<List<ChatMessage>>

    /**
     * Returns up to the two messages with the highest remoteSeqId, highest first.
     */
    @Query("SELECT * FROM ChatMessage WHERE chatMessageTopicId = :chatId ORDER BY remoteSeqId DESC LIMIT 2")
    suspend fun getLastMessages(chatId: String): List<ChatMessage>

    /**
     * Changes only the read position, leaving seq and recvSeq untouched.
     */
    @Query("UPDATE Topic SET readSeq=:seq WHERE chatId = :topicId")
    suspend fun updateTopicReadSeq(topicId: String, seq: Int)

}
