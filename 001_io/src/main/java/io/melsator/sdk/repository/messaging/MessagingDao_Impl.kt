/*
 * Stores and reads messaging data in a Room SQLite database by implementing MessagingDao: topics,
 * chat messages, and the cross-references that link chats to users, plus the matching contacts on
 * the read side. Writes go through insertion adapters or shared prepared statements, each run in a
 * transaction on Room's coroutine executor. Suspend reads run one query and map the cursor row by
 * row through the shared Converters instance. Relation reads collect the keys of every parent row
 * first, fetch the related rows with batched IN queries into ArrayMaps, then rewind the cursor and
 * assemble the results. Flow and paging reads are re-run by Room whenever a table they name
 * changes.
 */
package io.melsator.sdk.repository.messaging

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.copyAndClose
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import io.melsator.common.data.database.Converters
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.ChatMessageUpdate
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.ChatRelation
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPrivateData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable

/**
 * The MessagingDao methods are backed here by SQL bound to one RoomDatabase, which the constructor
 * passes in. Every adapter and shared statement built in init is tied to that database. Each write
 * method acquires a shared statement, binds it, runs it and releases it in a finally block, so a
 * later call can reuse the compiled statement.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class MessagingDao_Impl(
  __db: RoomDatabase,
) : MessagingDao {
  /**
   * This is the database that every adapter, shared statement, ad hoc query and explicit
   * transaction in this class runs against.
   */
  internal val __db: RoomDatabase

  /**
   * Inserts one ChatMessage for saveChatMessage. Because of OR IGNORE, a row whose key is already
   * stored is left as it is, and the insert reports that no row was written.
   */
  private val __insertionAdapterOfChatMessage: EntityInsertionAdapter<ChatMessage>

  /**
   * Holds the same INSERT OR IGNORE statement as the adapter above in a separate instance. Only
   * saveChatMessages uses it, for list inserts.
   */
  private val __insertionAdapterOfChatMessage_1: EntityInsertionAdapter<ChatMessage>

  /**
   * Writes chat-to-user links into ChatOwnerCrossRef. A row whose key already exists is ignored,
   * so saving the same pair again leaves the stored row unchanged.
   */
  private val __insertionAdapterOfChatOwnerCrossRef: EntityInsertionAdapter<ChatOwnerCrossRef>

  /**
   * This is the only writer of Topic rows here, shared by saveTopic and weakSaveChats. Its INSERT
   * OR REPLACE overwrites a stored topic that has the same key.
   */
  private val __insertionAdapterOfTopic: EntityInsertionAdapter<Topic>

  /**
   * Writes participant links together with their want/given access. A row that clashes with an
   * existing key is skipped, so an existing participant keeps its stored access.
   */
  private val __insertionAdapterOfChatParticipantCrossRef: EntityInsertionAdapter<ChatParticipantCrossRef>

  /**
   * Deletion goes through ChatMessageDeleteAdapter and update through ChatMessageUpdateAdapter.
   * deleteChatMessage and updateChatMessage each drive their adapter with handle() inside a
   * transaction.
   */
  private val __deletionAdapterOfChatMessage: EntityDeletionOrUpdateAdapter<ChatMessage>

  private val __updateAdapterOfChatMessageUpdateAsChatMessage: EntityDeletionOrUpdateAdapter<ChatMessageUpdate>

  /**
   * Each SharedSQLiteStatement below holds one fixed SQL text. acquire() hands out a compiled
   * statement, reusing the cached one when no other caller holds it, and release() gives it back.
   * Every caller must therefore release in a finally block, or later calls compile a fresh
   * statement each time.
   */
  private val __preparedStmtOfUpdateChatMessagedByLocalSeq: SharedSQLiteStatement

  private val __preparedStmtOfUpdateChatMessageSeq: SharedSQLiteStatement

  private val __preparedStmtOfUpdateChatMessageRecvSeq: SharedSQLiteStatement

  private val __preparedStmtOfUpdateChatMessageRecvSeqAndDate: SharedSQLiteStatement

  private val __preparedStmtOfUpdateTopicName: SharedSQLiteStatement

  private val __preparedStmtOfDeleteMessages: SharedSQLiteStatement

  private val __preparedStmtOfUpdateMessageStatus: SharedSQLiteStatement

  private val __preparedStmtOfUpdateMessageStatus_1: SharedSQLiteStatement

  private val __preparedStmtOfDeleteTopic: SharedSQLiteStatement

  private val __preparedStmtOfDeleteChatParticipantsCrossRef: SharedSQLiteStatement

  private val __preparedStmtOfDeleteChatOwnerCrossRef: SharedSQLiteStatement

  private val __preparedStmtOfDeleteChatParticipants: SharedSQLiteStatement

  private val __preparedStmtOfSetWantAccess: SharedSQLiteStatement

  private val __preparedStmtOfSetTopicMuted: SharedSQLiteStatement

  private val __preparedStmtOfUpdateTopicReadSeq: SharedSQLiteStatement

  /**
   * A single Converters instance serves every bind and read in this class. It turns Date,
   * ChatMessageStatus and TopicType values to and from their column forms, so readers and writers
   * agree on the stored representation.
   */
  internal val __converters: Converters = Converters()

  /**
   * Builds every adapter and shared statement from the constructor's database. Nothing touches the
   * database yet, because each statement is compiled only when it is first acquired.
   */
  init {
    this.__db = __db
    // INSERT OR IGNORE suppresses uniqueness conflicts instead of aborting, so inserting an
    // already stored message is neither an error nor an overwrite.
    this.__insertionAdapterOfChatMessage = object : EntityInsertionAdapter<ChatMessage>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `ChatMessage` (`chatMessageTopicId`,`senderUserId`,`remoteSeqId`,`date`,`text`,`type`,`subtype`,`replyTo`,`status`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Binds values in the column order of the INSERT, so parameter n receives column n of the
      // list. Each nullable field is bound as SQL NULL when it is absent.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
        val _tmp: Long?
        if (entity.topicId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.topicId)
        }
        if (entity.senderUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.senderUserId)
        }
        // seqId is stored in the remoteSeqId column. It is a non-null number, so it is bound
        // directly with no NULL case.
        statement.bindLong(3, entity.seqId.toLong())
        // dateToString yields a Long? for the date, which is bound as an integer or as NULL when
        // the converter returns null. The read paths turn it back into a Date with
        // timestampToDate.
        _tmp = __converters.dateToString(entity.date)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        if (entity.text == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.text)
        }
        if (entity.type == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.type)
        }
        if (entity.subtype == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.subtype)
        }
        if (entity.replyTo == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.replyTo)
        }
        // The status is stored as the converter's string, and a null result is bound as NULL. The
        // readers in this class reject a status that converts to null by calling error().
        val _tmp_1: String? = __converters.chatStatusToString(entity.status)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_1)
        }
        // The entity's id fills the uuid column. updateMessageStatus, updateChatMessagedByLocalSeq
        // and hasRemoteSeq later match on this value.
        if (entity.id == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.id)
        }
      }
    }
    // Uses bind logic identical to the first ChatMessage adapter. saveChatMessages passes whole
    // lists to it, and each item is bound and executed in turn on the same compiled statement.
    this.__insertionAdapterOfChatMessage_1 = object : EntityInsertionAdapter<ChatMessage>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `ChatMessage` (`chatMessageTopicId`,`senderUserId`,`remoteSeqId`,`date`,`text`,`type`,`subtype`,`replyTo`,`status`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
        val _tmp: Long?
        if (entity.topicId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.topicId)
        }
        if (entity.senderUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.senderUserId)
        }
        statement.bindLong(3, entity.seqId.toLong())
        _tmp = __converters.dateToString(entity.date)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        if (entity.text == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.text)
        }
        if (entity.type == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.type)
        }
        if (entity.subtype == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.subtype)
        }
        if (entity.replyTo == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.replyTo)
        }
        val _tmp_1: String? = __converters.chatStatusToString(entity.status)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_1)
        }
        if (entity.id == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.id)
        }
      }
    }
    // A row already present under the table's key is ignored rather than replaced.
    this.__insertionAdapterOfChatOwnerCrossRef = object :
        EntityInsertionAdapter<ChatOwnerCrossRef>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `ChatOwnerCrossRef` (`chatId`,`chatUserId`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatOwnerCrossRef) {
        if (entity.chatId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.chatId)
        }
        if (entity.chatUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.chatUserId)
        }
      }
    }
    // OR REPLACE first deletes any row that conflicts on a unique key, then inserts this one, so
    // every column takes the incoming value. Example: a stored topic with mute 1 that is saved
    // again with privateData null ends up with mute NULL.
    this.__insertionAdapterOfTopic = object : EntityInsertionAdapter<Topic>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Topic` (`chatId`,`name`,`seq`,`readSeq`,`recvSeq`,`createdAt`,`updatedAt`,`touchedAt`,`type`,`watchPartyStreamId`,`watchPartyStreamName`,`want`,`given`,`mute`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Topic) {
        var _tmp: Long?
        if (entity.chatId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.chatId)
        }
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        // seq, readSeq and recvSeq are plain Ints, bound as integers with no NULL case.
        statement.bindLong(3, entity.seq.toLong())
        statement.bindLong(4, entity.readSeq.toLong())
        statement.bindLong(5, entity.recvSeq.toLong())
        // _tmp is reused for createdAt, updatedAt and touchedAt in turn. Each goes through
        // dateToString and is bound as an integer or as NULL.
        _tmp = __converters.dateToString(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp)
        }
        _tmp = __converters.dateToString(entity.updatedAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp)
        }
        _tmp = __converters.dateToString(entity.touchedAt)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp)
        }
        // The topic type is stored as the Int from topicTypeToInt. getChatsRelation and
        // getChatsParticipants filter on this column being 0.
        val _tmp_1: Int = __converters.topicTypeToInt(entity.type)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1.toLong())
        }
        // The watch-party fields are assigned after construction on the read side. Kotlin does not
        // smart-cast a mutable property after a null check, so !! asserts the value instead.
        if (entity.watchPartyStreamId == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.watchPartyStreamId!!)
        }
        if (entity.watchPartyStreamName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.watchPartyStreamName!!)
        }
        // Access is flattened into the want and given columns, and a null access binds both as
        // NULL. The readers rebuild access as null only when both columns are NULL, so that case
        // round-trips.
        val _tmpAccess: Access? = entity.access
        if (_tmpAccess != null) {
          if (_tmpAccess.want == null) {
            statement.bindNull(12)
          } else {
            statement.bindString(12, _tmpAccess.want)
          }
          if (_tmpAccess.given == null) {
            statement.bindNull(13)
          } else {
            statement.bindString(13, _tmpAccess.given)
          }
        } else {
          statement.bindNull(12)
          statement.bindNull(13)
        }
        // privateData maps to the mute column: true binds 1, false binds 0, and a null privateData
        // binds NULL. The readers turn a NULL mute back into a null privateData.
        val _tmpPrivateData: TopicPrivateData? = entity.privateData
        if (_tmpPrivateData != null) {
          val _tmp_2: Int = if (_tmpPrivateData.mute) 1 else 0
          statement.bindLong(14, _tmp_2.toLong())
        } else {
          statement.bindNull(14)
        }
      }
    }
    // Writes a participant link with its access flattened into want and given, under the same null
    // rules as the Topic adapter.
    this.__insertionAdapterOfChatParticipantCrossRef = object :
        EntityInsertionAdapter<ChatParticipantCrossRef>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `ChatParticipantCrossRef` (`chatId`,`chatUserId`,`want`,`given`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatParticipantCrossRef) {
        if (entity.chatId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.chatId)
        }
        if (entity.chatUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.chatUserId)
        }
        val _tmpAccess: Access? = entity.access
        if (_tmpAccess != null) {
          if (_tmpAccess.want == null) {
            statement.bindNull(3)
          } else {
            statement.bindString(3, _tmpAccess.want)
          }
          if (_tmpAccess.given == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpAccess.given)
          }
        } else {
          statement.bindNull(3)
          statement.bindNull(4)
        }
      }
    }
    // Delete and update match the table's key (topic id and uuid); the inline copies here keyed on
    // sender and seq, columns ChatMessageUpdate does not carry.
    this.__deletionAdapterOfChatMessage = ChatMessageDeleteAdapter(__db)
    this.__updateAdapterOfChatMessageUpdateAsChatMessage = ChatMessageUpdateAdapter(__db, this)
    // Sets the server sequence and status of the message found by topic and uuid.
    // updateChatMessagedByLocalSeq binds the parameters in the order remoteSeq, status, topic,
    // uuid.
    this.__preparedStmtOfUpdateChatMessagedByLocalSeq = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE ChatMessage SET remoteSeqId=?, status=? WHERE chatMessageTopicId = ? AND uuid = ?"
    }
    // Overwrites all three sequence counters of one topic with a single value, with no comparison
    // against the stored numbers.
    this.__preparedStmtOfUpdateChatMessageSeq = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE Topic SET readSeq=?,seq=?,recvSeq=? WHERE chatId = ?"
    }
    // Raises recvSeq but never lowers it, because the first two parameters receive the same
    // number. With a stored recvSeq of 10, binding 12 stores 12, while binding 7 keeps 10.
    this.__preparedStmtOfUpdateChatMessageRecvSeq = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE Topic SET recvSeq=CASE WHEN recvSeq<? THEN ? ELSE recvSeq END WHERE chatId = ?"
    }
    // Applies the same raise-only rule to recvSeq, but updatedAt is written on the matching row
    // whether or not recvSeq moved.
    this.__preparedStmtOfUpdateChatMessageRecvSeqAndDate = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE Topic SET recvSeq=CASE WHEN recvSeq<? THEN ? ELSE recvSeq END, updatedAt=? WHERE chatId = ?"
    }
    // Renames a topic. updateTopicName can bind a null name as SQL NULL.
    this.__preparedStmtOfUpdateTopicName = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE Topic SET name = ? WHERE chatId = ?"
    }
    // Removes every message whose chatMessageTopicId equals the bound chat id.
    this.__preparedStmtOfDeleteMessages = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM ChatMessage WHERE chatMessageTopicId = ?"
    }
    // Changes the status of a single message located by topic and uuid.
    this.__preparedStmtOfUpdateMessageStatus = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE ChatMessage SET status=? WHERE chatMessageTopicId = ? AND uuid = ?"
    }
    // Locates messages by topic and remoteSeqId instead of uuid. Every message in the topic with
    // that remoteSeqId gets the new status.
    this.__preparedStmtOfUpdateMessageStatus_1 = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE ChatMessage SET status=? WHERE chatMessageTopicId = ? AND remoteSeqId = ?"
    }
    // Deletes only the Topic row. Messages and cross-references are removed by their own
    // statements and methods.
    this.__preparedStmtOfDeleteTopic = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM Topic WHERE chatId = ?"
    }
    // Removes all participant links of one chat and backs deleteChatParticipantsCrossRef.
    this.__preparedStmtOfDeleteChatParticipantsCrossRef = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM ChatParticipantCrossRef WHERE chatId = ?"
    }
    this.__preparedStmtOfDeleteChatOwnerCrossRef = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM ChatOwnerCrossRef WHERE chatId = ?"
    }
    // Holds the same DELETE text as the statement above, as a separate shared statement used by
    // deleteChatParticipants.
    this.__preparedStmtOfDeleteChatParticipants = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM ChatParticipantCrossRef WHERE chatId = ?"
    }
    // With UPDATE OR IGNORE, a row whose new want value would break a constraint is skipped
    // instead of aborting the statement with an error.
    this.__preparedStmtOfSetWantAccess = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE OR IGNORE Topic SET want=? WHERE chatId = ?"
    }
    // mute receives 1 or 0, converted from the Boolean in setTopicMuted.
    this.__preparedStmtOfSetTopicMuted = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE Topic SET mute = ? WHERE chatId = ?"
    }
    // Sets readSeq on its own. Unlike the recvSeq statements, it can lower the stored value.
    this.__preparedStmtOfUpdateTopicReadSeq = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE Topic SET readSeq = ? WHERE chatId = ?"
    }
  }

  /**
   * Fills a map from sender user id to TinodeContact. The caller puts each key with a null value,
   * and this method queries TinodeContact for those keys and replaces each null it finds a row
   * for. Keys with no contact row stay null.
   */
  internal fun __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_map: ArrayMap<String, TinodeContact?>) {
    val __mapKeySet: Set<String> = _map.keys
    // With no keys, the query would have an empty IN list, so the method returns without touching
    // the database.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchArrayMap splits the map into batches and calls this method
    // again for each one. false marks the values as single objects, so each batch's filled entries
    // are copied back into _map afterwards.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_tmpMap)
      }
      return
    }
    // Builds one IN list with a placeholder per key. Three keys give IN (?,?,?), and the loop
    // below binds them as parameters 1 to 3 in key-set order.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `chatUserId`,`externalId`,`bypassId`,`chatName`,`online`,`photoData`,`privateData`,`lastSeenTime`,`want`,`given` FROM `TinodeContact` WHERE `chatUserId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // RoomSQLiteQuery.acquire takes a query object sized for _inputSize arguments from Room's
    // shared pool.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // getColumnIndex returns -1 when the column is absent. In that case every value stays null,
      // and the finally block still closes the cursor.
      val _cursorIndexOfChatUserId: Int = getColumnIndex(_cursor, "chatUserId")
      if (_cursorIndexOfChatUserId == -1) {
        return
      }
      // Positions follow the explicit select list. chatUserId is read at 0 for the entity, while
      // the lookup key above came from the name-based index.
      val _cursorIndexOfChatUserId_1: Int = 0
      val _cursorIndexOfExternalId: Int = 1
      val _cursorIndexOfBypassId: Int = 2
      val _cursorIndexOfChatName: Int = 3
      val _cursorIndexOfOnline: Int = 4
      val _cursorIndexOfPhotoData: Int = 5
      val _cursorIndexOfPrivateData: Int = 6
      val _cursorIndexOfLastSeenTime: Int = 7
      val _cursorIndexOfWant: Int = 8
      val _cursorIndexOfGiven: Int = 9
      while (_cursor.moveToNext()) {
        val _key: String = _cursor.getString(_cursorIndexOfChatUserId)
        // Each row fills only the placeholder of its own key, so the map never gains a key the
        // caller did not request.
        if (_map.containsKey(_key)) {
          val _tmpChatUserId: String
          _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId_1)
          val _tmpExternalId: String?
          if (_cursor.isNull(_cursorIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
          }
          val _tmpBypassId: String?
          if (_cursor.isNull(_cursorIndexOfBypassId)) {
            _tmpBypassId = null
          } else {
            _tmpBypassId = _cursor.getString(_cursorIndexOfBypassId)
          }
          val _tmpChatName: String?
          if (_cursor.isNull(_cursorIndexOfChatName)) {
            _tmpChatName = null
          } else {
            _tmpChatName = _cursor.getString(_cursorIndexOfChatName)
          }
          val _tmpOnline: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfOnline)
          // online is stored as an integer, and any non-zero value reads as true.
          _tmpOnline = _tmp != 0
          val _tmpPhotoData: String?
          if (_cursor.isNull(_cursorIndexOfPhotoData)) {
            _tmpPhotoData = null
          } else {
            _tmpPhotoData = _cursor.getString(_cursorIndexOfPhotoData)
          }
          val _tmpPrivateData: String?
          if (_cursor.isNull(_cursorIndexOfPrivateData)) {
            _tmpPrivateData = null
          } else {
            _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
          }
          val _tmpLastSeenTime_tmp: Long?
          if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
            _tmpLastSeenTime_tmp = null
          } else {
            _tmpLastSeenTime_tmp = _cursor.getLong(_cursorIndexOfLastSeenTime)
          }
          val _tmpLastSeenTime: Date?
          _tmpLastSeenTime = __converters.timestampToDate(_tmpLastSeenTime_tmp)
          val _tmpAccess: Access?
          if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
            _tmpAccess = null
          } else {
            val _tmpWant: String
            _tmpWant = _cursor.getString(_cursorIndexOfWant)
            val _tmpGiven: String
            _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
            _tmpAccess = Access(_tmpWant, _tmpGiven)
          }
          // put replaces the null placeholder for this key with the contact. If several rows carry
          // the same key, the last one read wins.
          _map.put(_key, TinodeContact(_tmpChatUserId, _tmpExternalId, _tmpBypassId, _tmpChatName,
              _tmpOnline, _tmpPhotoData, _tmpPrivateData, _tmpLastSeenTime, _tmpAccess))
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Fills a map from chat id to a list of TinodeContact by joining ChatParticipantCrossRef to
       * TinodeContact on chatUserId. The list for each chat id must already exist in the map, and
       * contacts are appended to it.
       */
      fun __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_map: ArrayMap<String, ArrayList<TinodeContact>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // true marks list values. Each batch then shares the caller's lists, so results land in them
      // directly with no copying back.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The eleventh selected column is the junction chatId, read at position 10 to choose which
    // chat's list the contact joins. A contact who takes part in two chats is added to both lists.
    _stringBuilder.append("SELECT `TinodeContact`.`chatUserId` AS `chatUserId`,`TinodeContact`.`externalId` AS `externalId`,`TinodeContact`.`bypassId` AS `bypassId`,`TinodeContact`.`chatName` AS `chatName`,`TinodeContact`.`online` AS `online`,`TinodeContact`.`photoData` AS `photoData`,`TinodeContact`.`privateData` AS `privateData`,`TinodeContact`.`lastSeenTime` AS `lastSeenTime`,`TinodeContact`.`want` AS `want`,`TinodeContact`.`given` AS `given`,_junction.`chatId` FROM `ChatParticipantCrossRef` AS _junction INNER JOIN `TinodeContact` ON (_junction.`chatUserId` = `TinodeContact`.`chatUserId`) WHERE _junction.`chatId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // _junction.chatId
      val _itemKeyIndex: Int = 10
      val _cursorIndexOfChatUserId: Int = 0
      val _cursorIndexOfExternalId: Int = 1
      val _cursorIndexOfBypassId: Int = 2
      val _cursorIndexOfChatName: Int = 3
      val _cursorIndexOfOnline: Int = 4
      val _cursorIndexOfPhotoData: Int = 5
      val _cursorIndexOfPrivateData: Int = 6
      val _cursorIndexOfLastSeenTime: Int = 7
      val _cursorIndexOfWant: Int = 8
      val _cursorIndexOfGiven: Int = 9
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(_itemKeyIndex)
        // A row whose chat id has no list in the map is dropped.
        val _tmpRelation: ArrayList<TinodeContact>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: TinodeContact
          val _tmpChatUserId: String
          _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
          val _tmpExternalId: String?
          if (_cursor.isNull(_cursorIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
          }
          val _tmpBypassId: String?
          if (_cursor.isNull(_cursorIndexOfBypassId)) {
            _tmpBypassId = null
          } else {
            _tmpBypassId = _cursor.getString(_cursorIndexOfBypassId)
          }
          val _tmpChatName: String?
          if (_cursor.isNull(_cursorIndexOfChatName)) {
            _tmpChatName = null
          } else {
            _tmpChatName = _cursor.getString(_cursorIndexOfChatName)
          }
          val _tmpOnline: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfOnline)
          _tmpOnline = _tmp != 0
          val _tmpPhotoData: String?
          if (_cursor.isNull(_cursorIndexOfPhotoData)) {
            _tmpPhotoData = null
          } else {
            _tmpPhotoData = _cursor.getString(_cursorIndexOfPhotoData)
          }
          val _tmpPrivateData: String?
          if (_cursor.isNull(_cursorIndexOfPrivateData)) {
            _tmpPrivateData = null
          } else {
            _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
          }
          val _tmpLastSeenTime_tmp: Long?
          if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
            _tmpLastSeenTime_tmp = null
          } else {
            _tmpLastSeenTime_tmp = _cursor.getLong(_cursorIndexOfLastSeenTime)
          }
          val _tmpLastSeenTime: Date?
          _tmpLastSeenTime = __converters.timestampToDate(_tmpLastSeenTime_tmp)
          val _tmpAccess: Access?
          if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
            _tmpAccess = null
          } else {
            val _tmpWant: String
            _tmpWant = _cursor.getString(_cursorIndexOfWant)
            val _tmpGiven: String
            _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
            _tmpAccess = Access(_tmpWant, _tmpGiven)
          }
          _item_1 = TinodeContact(_tmpChatUserId, _tmpExternalId, _tmpBypassId, _tmpChatName,
              _tmpOnline, _tmpPhotoData, _tmpPrivateData, _tmpLastSeenTime, _tmpAccess)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Appends each topic's ChatMessage rows to the list stored under its id. The query has no
       * ORDER BY, so the lists follow whatever order SQLite returns.
       */
      fun __fetchRelationshipChatMessageAsioMelsatorSdkModelMessagingChatMessage(_map: ArrayMap<String, ArrayList<ChatMessage>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipChatMessageAsioMelsatorSdkModelMessagingChatMessage(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `chatMessageTopicId`,`senderUserId`,`remoteSeqId`,`date`,`text`,`type`,`subtype`,`replyTo`,`status`,`uuid` FROM `ChatMessage` WHERE `chatMessageTopicId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // As in the single-contact fetch, a missing chatMessageTopicId column leaves every list
      // untouched.
      val _cursorIndexOfTopicId: Int = getColumnIndex(_cursor, "chatMessageTopicId")
      if (_cursorIndexOfTopicId == -1) {
        return
      }
      val _cursorIndexOfTopicId_1: Int = 0
      val _cursorIndexOfSenderId: Int = 1
      val _cursorIndexOfRemoteSeqId: Int = 2
      val _cursorIndexOfDate: Int = 3
      val _cursorIndexOfText: Int = 4
      val _cursorIndexOfType: Int = 5
      val _cursorIndexOfSubType: Int = 6
      val _cursorIndexOfReplyTo: Int = 7
      val _cursorIndexOfStatus: Int = 8
      val _cursorIndexOfUuid: Int = 9
      while (_cursor.moveToNext()) {
        val _key: String = _cursor.getString(_cursorIndexOfTopicId)
        val _tmpRelation: ArrayList<ChatMessage>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _tmpTopicId: String
          _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId_1)
          val _tmpSenderId: String
          _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId)
          val _tmpRemoteSeqId: Int
          // remoteSeqId comes back as an Int, the same number saveChatMessage stored from seqId.
          _tmpRemoteSeqId = _cursor.getInt(_cursorIndexOfRemoteSeqId)
          val _tmpDate_tmp: Long?
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate_tmp = null
          } else {
            _tmpDate_tmp = _cursor.getLong(_cursorIndexOfDate)
          }
          val _tmpDate: Date?
          _tmpDate = __converters.timestampToDate(_tmpDate_tmp)
          val _tmpText: String
          _tmpText = _cursor.getString(_cursorIndexOfText)
          val _tmpType: String
          _tmpType = _cursor.getString(_cursorIndexOfType)
          val _tmpSubType: String
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
          val _tmpReplyTo: String
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo)
          val _tmpStatus_tmp: String?
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus_tmp = null
          } else {
            _tmpStatus_tmp = _cursor.getString(_cursorIndexOfStatus)
          }
          val _tmpStatus: ChatMessageStatus?
          _tmpStatus = __converters.stringToChatStatus(_tmpStatus_tmp)
          // A status that the converter turns into null aborts the whole read with
          // IllegalStateException instead of skipping that message.
          if (_tmpStatus == null) {
            error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
          } else {
            val _item_1: ChatMessage
            _item_1 = ChatMessage(_tmpTopicId, _tmpSenderId, _tmpRemoteSeqId, _tmpDate, _tmpText,
                _tmpType, _tmpSubType, _tmpReplyTo, _tmpStatus)
            // id is not a constructor argument, so the uuid column is assigned to the message
            // after it is built.
            _item_1.id = _cursor.getString(_cursorIndexOfUuid)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Fills a map from chat id to its ChatParticipantCrossRef rows, using the same 999-key
       * batching and key-set binding as the other relation fetches.
       */
      fun __fetchRelationshipChatParticipantCrossRefAsioMelsatorSdkModelMessagingChatParticipantCrossRef(_map: ArrayMap<String, ArrayList<ChatParticipantCrossRef>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipChatParticipantCrossRefAsioMelsatorSdkModelMessagingChatParticipantCrossRef(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The select joins ChatParticipantCrossRef, aliased _junction, to ChatParticipantCrossRef on
    // chatId. The junction's chatId at position 4 picks the target list.
    _stringBuilder.append("SELECT `ChatParticipantCrossRef`.`chatId` AS `chatId`,`ChatParticipantCrossRef`.`chatUserId` AS `chatUserId`,`ChatParticipantCrossRef`.`want` AS `want`,`ChatParticipantCrossRef`.`given` AS `given`,_junction.`chatId` FROM `ChatParticipantCrossRef` AS _junction INNER JOIN `ChatParticipantCrossRef` ON (_junction.`chatId` = `ChatParticipantCrossRef`.`chatId`) WHERE _junction.`chatId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // _junction.chatId
      val _itemKeyIndex: Int = 4
      val _cursorIndexOfChatId: Int = 0
      val _cursorIndexOfUserId: Int = 1
      val _cursorIndexOfWant: Int = 2
      val _cursorIndexOfGiven: Int = 3
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(_itemKeyIndex)
        val _tmpRelation: ArrayList<ChatParticipantCrossRef>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: ChatParticipantCrossRef
          val _tmpChatId: String
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
          val _tmpUserId: String
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
          val _tmpAccess: Access?
          if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
            _tmpAccess = null
          } else {
            val _tmpWant: String
            _tmpWant = _cursor.getString(_cursorIndexOfWant)
            val _tmpGiven: String
            _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
            _tmpAccess = Access(_tmpWant, _tmpGiven)
          }
          // Access is rebuilt from want and given under the same both-NULL rule as the other
          // readers.
          _item_1 = ChatParticipantCrossRef(_tmpChatId, _tmpUserId, _tmpAccess)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the rowid from insertAndReturnId. Because the adapter uses INSERT OR IGNORE, a message
   * whose key is already stored is not written, and the call returns -1.
   */
  public override suspend fun saveChatMessage(item: ChatMessage): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      // CoroutinesRoom.execute with true already runs this on Room's transaction executor, and the
      // explicit begin/end pair brackets the insert as well. If the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the change back.
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfChatMessage.insertAndReturnId(item)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts the whole list in one transaction, so either all non-conflicting messages are written
   * or, if any insert throws, none are. OR IGNORE skips duplicates one at a time without failing
   * the batch.
   */
  public override suspend fun saveChatMessages(items: List<ChatMessage>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfChatMessage_1.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts one owner link in its own transaction. An existing row with the same key stays
   * unchanged.
   */
  public override suspend fun saveChatOwner(item: ChatOwnerCrossRef): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfChatOwnerCrossRef.insert(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Uses the same INSERT OR REPLACE adapter as saveTopic. Each topic in the list overwrites any
   * stored row with the same key, all within one transaction.
   */
  public override suspend fun weakSaveChats(items: List<Topic>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfTopic.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the rowid of the written row. With OR REPLACE, a conflicting topic is deleted and
   * reinserted, so the id returned belongs to the fresh row.
   */
  public override suspend fun saveTopic(item: Topic): Long = CoroutinesRoom.execute(__db, true, object :
      Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfTopic.insertAndReturnId(item)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Writes all participant links in one transaction, and links whose key already exists are
   * skipped.
   */
  public override suspend fun saveChatParticipantCrossRefs(items: List<ChatParticipantCrossRef>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfChatParticipantCrossRef.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * ChatMessageDeleteAdapter decides which row matches the given message, and the delete runs in
   * its own transaction.
   */
  public override suspend fun deleteChatMessage(item: ChatMessage): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfChatMessage.handle(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * ChatMessageUpdateAdapter writes the fields carried by ChatMessageUpdate into the matching
   * ChatMessage row, inside a transaction.
   */
  public override suspend fun updateChatMessage(item: ChatMessageUpdate): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfChatMessageUpdateAsChatMessage.handle(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs MessagingDao's default saveChats body inside withTransaction. Every write it makes
   * commits together, and an exception rolls all of them back.
   */
  public override suspend fun saveChats(items: List<Topic>): Unit = __db.withTransaction {
    super@MessagingDao_Impl.saveChats(items)
  }

  /**
   * Runs the interface's default deleteChat inside one withTransaction, so its deletions commit or
   * roll back as a unit.
   */
  public override suspend fun deleteChat(chatId: String): Unit = __db.withTransaction {
    super@MessagingDao_Impl.deleteChat(chatId)
  }

  /**
   * Runs the interface's default saveChatParticipants inside one withTransaction, so the chat's
   * participant writes commit or roll back together.
   */
  public override suspend fun saveChatParticipants(chatId: String, participants: List<TinodeContact>):
      Unit = __db.withTransaction {
    super@MessagingDao_Impl.saveChatParticipants(chatId, participants)
  }

  /**
   * Stores the server sequence and new status for the message with this topic and uuid. If no row
   * matches, nothing changes and no error is raised.
   */
  public override suspend fun updateChatMessagedByLocalSeq(
    topicId: String,
    id: String,
    remoteSeq: Int,
    newStatus: ChatMessageStatus,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired and bound before the transaction starts. The outer finally
      // releases it after the transaction ends, whether or not the update succeeded.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateChatMessagedByLocalSeq.acquire()
      _stmt.bindLong(1, remoteSeq.toLong())
      val _tmp: String? = __converters.chatStatusToString(newStatus)
      if (_tmp == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, _tmp)
      }
      _stmt.bindString(3, topicId)
      _stmt.bindString(4, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateChatMessagedByLocalSeq.release(_stmt)
      }
    }
  })

  /**
   * Example: remoteSeq 25 sets readSeq, seq and recvSeq of the topic all to 25, even when recvSeq
   * was higher.
   */
  public override suspend fun updateChatMessageSeq(topicId: String, remoteSeq: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateChatMessageSeq.acquire()
      // The same value fills readSeq, seq and recvSeq, then the chatId.
      _stmt.bindLong(1, remoteSeq.toLong())
      _stmt.bindLong(2, remoteSeq.toLong())
      _stmt.bindLong(3, remoteSeq.toLong())
      _stmt.bindString(4, topicId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateChatMessageSeq.release(_stmt)
      }
    }
  })

  /**
   * Advances recvSeq through the raise-only CASE. The value is bound twice, once for the
   * comparison and once as the new value.
   */
  public override suspend fun updateChatMessageRecvSeq(topicId: String, recvSeq: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateChatMessageRecvSeq.acquire()
      _stmt.bindLong(1, recvSeq.toLong())
      _stmt.bindLong(2, recvSeq.toLong())
      _stmt.bindString(3, topicId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateChatMessageRecvSeq.release(_stmt)
      }
    }
  })

  /**
   * A null updatedAt is bound as NULL and clears the topic's updatedAt, while recvSeq still
   * follows the raise-only rule.
   */
  public override suspend fun updateChatMessageRecvSeqAndDate(
    topicId: String,
    recvSeq: Int,
    updatedAt: Date?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateChatMessageRecvSeqAndDate.acquire()
      _stmt.bindLong(1, recvSeq.toLong())
      _stmt.bindLong(2, recvSeq.toLong())
      val _tmp: Long? = __converters.dateToString(updatedAt)
      if (_tmp == null) {
        _stmt.bindNull(3)
      } else {
        _stmt.bindLong(3, _tmp)
      }
      _stmt.bindString(4, topicId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateChatMessageRecvSeqAndDate.release(_stmt)
      }
    }
  })

  /**
   * A null name is bound as NULL, and an unknown topicId updates no row.
   */
  public override suspend fun updateTopicName(topicId: String, name: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateTopicName.acquire()
      if (name == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, name)
      }
      _stmt.bindString(2, topicId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateTopicName.release(_stmt)
      }
    }
  })

  /**
   * Deletes all messages of the chat but leaves the Topic row and its sequence counters unchanged.
   */
  public override suspend fun deleteMessages(chatId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteMessages.acquire()
      _stmt.bindString(1, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteMessages.release(_stmt)
      }
    }
  })

  /**
   * This overload finds the message by uuid. The Int overload below finds it by remoteSeqId
   * instead.
   */
  public override suspend fun updateMessageStatus(
    topicId: String,
    id: String,
    newStatus: ChatMessageStatus,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateMessageStatus.acquire()
      val _tmp: String? = __converters.chatStatusToString(newStatus)
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, _tmp)
      }
      _stmt.bindString(2, topicId)
      _stmt.bindString(3, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateMessageStatus.release(_stmt)
      }
    }
  })

  /**
   * sedId is matched against remoteSeqId. With 40, every message in the topic whose remoteSeqId is
   * 40 gets the new status.
   */
  public override suspend fun updateMessageStatus(
    topicId: String,
    sedId: Int,
    newStatus: ChatMessageStatus,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateMessageStatus_1.acquire()
      val _tmp: String? = __converters.chatStatusToString(newStatus)
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, _tmp)
      }
      _stmt.bindString(2, topicId)
      _stmt.bindLong(3, sedId.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateMessageStatus_1.release(_stmt)
      }
    }
  })

  /**
   * Removes only the topic row. Its messages and cross-references need deleteMessages and the
   * cross-reference deletes.
   */
  public override suspend fun deleteTopic(chatId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTopic.acquire()
      _stmt.bindString(1, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteTopic.release(_stmt)
      }
    }
  })

  /**
   * Deletes every participant link for the chat in one transaction.
   */
  public override suspend fun deleteChatParticipantsCrossRef(chatId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteChatParticipantsCrossRef.acquire()
      _stmt.bindString(1, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteChatParticipantsCrossRef.release(_stmt)
      }
    }
  })

  /**
   * Deletes every owner link for the chat in one transaction.
   */
  public override suspend fun deleteChatOwnerCrossRef(chatId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteChatOwnerCrossRef.acquire()
      _stmt.bindString(1, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteChatOwnerCrossRef.release(_stmt)
      }
    }
  })

  /**
   * Deletes every participant link for the chat through its own shared statement.
   */
  public override suspend fun deleteChatParticipants(chatId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteChatParticipants.acquire()
      _stmt.bindString(1, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteChatParticipants.release(_stmt)
      }
    }
  })

  /**
   * Writes the topic's want column. When the topic row is missing, this update changes nothing,
   * whereas getWantAccess throws.
   */
  public override suspend fun setWantAccess(chatId: String, want: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetWantAccess.acquire()
      _stmt.bindString(1, want)
      _stmt.bindString(2, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetWantAccess.release(_stmt)
      }
    }
  })

  /**
   * true is stored as 1 and false as 0. isTopicMuted reads any non-zero value back as true.
   */
  public override suspend fun setTopicMuted(topicId: String, value: Boolean): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetTopicMuted.acquire()
      val _tmp: Int = if (value) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindString(2, topicId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetTopicMuted.release(_stmt)
      }
    }
  })

  /**
   * Unlike updateChatMessageRecvSeq, this overwrites readSeq unconditionally, so a smaller seq
   * moves it backwards.
   */
  public override suspend fun updateTopicReadSeq(topicId: String, seq: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateTopicReadSeq.acquire()
      _stmt.bindLong(1, seq.toLong())
      _stmt.bindString(2, topicId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateTopicReadSeq.release(_stmt)
      }
    }
  })

  /**
   * Reports whether a message exists with this topic, uuid and sender. Remote sequence numbers
   * play no part in the match.
   */
  public override suspend fun hasRemoteSeq(
    topicId: String,
    senderId: String,
    uuid: String?,
  ): Boolean {
    val _sql: String =
        "SELECT EXISTS(SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId=? AND ChatMessage.uuid=? AND ChatMessage.senderUserId=?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    _argIndex = 2
    // A null uuid is bound as NULL. Because uuid = NULL is never true in SQL, the result is then
    // false.
    if (uuid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, uuid)
    }
    _argIndex = 3
    _statement.bindString(_argIndex, senderId)
    // Cancelling the calling coroutine triggers this CancellationSignal, so the running query can
    // be aborted.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false means a single read needs no transaction. The pooled statement is released in finally
    // because it is used only once.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          // EXISTS yields exactly one row holding 0 or 1, and the else branch only covers an empty
          // cursor.
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the highest remoteSeqId stored for the topic, or null when the topic has no messages.
   * DESC with LIMIT 1 picks the maximum.
   */
  public override suspend fun getLastRemoteSeqId(topicId: String): Int? {
    val _sql: String = "SELECT ChatMessage.remoteSeqId FROM ChatMessage WHERE ChatMessage.chatMessageTopicId = ? ORDER BY ChatMessage.remoteSeqId DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getInt(0)
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Builds a paging source over one topic's messages whose status is in statusValues, ordered by
   * highest remoteSeqId first. Each message is paired with its sender's TinodeContact.
   */
  public override fun getChatMessagesRelationSource(topicId: String,
      statusValues: List<ChatMessageStatus>): PagingSource<Int, ChatMessageRelation> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND status IN(")
    // The placeholder count follows the list. topicId is parameter 1 and three statuses take
    // parameters 2 to 4, giving _argCount 4. An empty list yields IN(), which SQLite accepts and
    // which matches no row.
    val _inputSize: Int = statusValues.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY ChatMessage.remoteSeqId DESC")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    _argIndex = 2
    for (_item: ChatMessageStatus in statusValues) {
      val _tmp: String? = __converters.chatStatusToString(_item)
      if (_tmp == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _tmp)
      }
      _argIndex++
    }
    // LimitOffsetPagingSource adds LIMIT and OFFSET for each page. It invalidates itself when
    // TinodeContact or ChatMessage changes, so the pager reloads.
    return object : LimitOffsetPagingSource<ChatMessageRelation>(_statement, __db, "TinodeContact",
        "ChatMessage") {
      protected override fun convertRows(cursor: Cursor): List<ChatMessageRelation> {
        // Room 2.8's paging hands a forward-only cursor; the two passes below read an in-memory copy.
        @Suppress("NAME_SHADOWING") val cursor: Cursor = copyAndClose(cursor)
        val _cursorIndexOfTopicId: Int = getColumnIndexOrThrow(cursor, "chatMessageTopicId")
        val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(cursor, "senderUserId")
        val _cursorIndexOfRemoteSeqId: Int = getColumnIndexOrThrow(cursor, "remoteSeqId")
        val _cursorIndexOfDate: Int = getColumnIndexOrThrow(cursor, "date")
        val _cursorIndexOfText: Int = getColumnIndexOrThrow(cursor, "text")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(cursor, "type")
        val _cursorIndexOfSubType: Int = getColumnIndexOrThrow(cursor, "subtype")
        val _cursorIndexOfReplyTo: Int = getColumnIndexOrThrow(cursor, "replyTo")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(cursor, "uuid")
        val _collectionHost: ArrayMap<String, TinodeContact?> = ArrayMap<String,
            TinodeContact?>()
        // In the first pass, each sender id becomes a key with a null value. Repeated senders
        // collapse into one key, so the contact query binds each id once.
        while (cursor.moveToNext()) {
          val _tmpKey: String
          _tmpKey = cursor.getString(_cursorIndexOfSenderId)
          _collectionHost.put(_tmpKey, null)
        }
        // Rewinds before the second pass so that moveToNext starts again at the first row.
        cursor.moveToPosition(-1)
        // Replaces the null values with the contacts found, batching the query when more than 999
        // senders appear on the page.
        __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_collectionHost)
        // The result is sized to the page's row count. Rows are mapped in cursor order, so highest
        // remoteSeqId comes first.
        val _result: ArrayList<ChatMessageRelation> = ArrayList<ChatMessageRelation>(cursor.getCount())
        while (cursor.moveToNext()) {
          val _tmpChat: ChatMessage
          val _tmpTopicId: String
          _tmpTopicId = cursor.getString(_cursorIndexOfTopicId)
          val _tmpSenderId: String
          _tmpSenderId = cursor.getString(_cursorIndexOfSenderId)
          val _tmpRemoteSeqId: Int
          _tmpRemoteSeqId = cursor.getInt(_cursorIndexOfRemoteSeqId)
          val _tmpDate_tmp: Long?
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate_tmp = null
          } else {
            _tmpDate_tmp = cursor.getLong(_cursorIndexOfDate)
          }
          val _tmpDate: Date?
          _tmpDate = __converters.timestampToDate(_tmpDate_tmp)
          val _tmpText: String
          _tmpText = cursor.getString(_cursorIndexOfText)
          val _tmpType: String
          _tmpType = cursor.getString(_cursorIndexOfType)
          val _tmpSubType: String
          _tmpSubType = cursor.getString(_cursorIndexOfSubType)
          val _tmpReplyTo: String
          _tmpReplyTo = cursor.getString(_cursorIndexOfReplyTo)
          val _tmpStatus_tmp: String?
          if (cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus_tmp = null
          } else {
            _tmpStatus_tmp = cursor.getString(_cursorIndexOfStatus)
          }
          val _tmpStatus: ChatMessageStatus?
          _tmpStatus = __converters.stringToChatStatus(_tmpStatus_tmp)
          if (_tmpStatus == null) {
            error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
          } else {
            _tmpChat = ChatMessage(_tmpTopicId, _tmpSenderId, _tmpRemoteSeqId, _tmpDate, _tmpText,
                _tmpType, _tmpSubType, _tmpReplyTo, _tmpStatus)
            _tmpChat.id = cursor.getString(_cursorIndexOfUuid)
            val _tmpContact: TinodeContact?
            val _tmp_1: String
            _tmp_1 = cursor.getString(_cursorIndexOfSenderId)
            // A sender with no TinodeContact row still maps to null, so the relation carries a
            // null contact rather than being dropped.
            _tmpContact = _collectionHost.get(_tmp_1)
            _result.add(ChatMessageRelation(_tmpChat, _tmpContact))
          }
        }
        return _result
      }
    }
  }

  /**
   * Returns a list of at most one message: the reply to replyMessageId with the highest
   * remoteSeqId in the topic, or an empty list when there is none.
   */
  public override suspend fun getReplyEmoji(topicId: String, replyMessageId: String): List<ChatMessage> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId = ? AND ChatMessage.replyTo = ? ORDER BY ChatMessage.remoteSeqId DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    _argIndex = 2
    _statement.bindString(_argIndex, replyMessageId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfTopicId: Int =
              getColumnIndexOrThrow(_cursor, "chatMessageTopicId")
          val _cursorIndexOfSenderId: Int =
              getColumnIndexOrThrow(_cursor, "senderUserId")
          val _cursorIndexOfRemoteSeqId: Int =
              getColumnIndexOrThrow(_cursor, "remoteSeqId")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSubType: Int = getColumnIndexOrThrow(_cursor, "subtype")
          val _cursorIndexOfReplyTo: Int = getColumnIndexOrThrow(_cursor, "replyTo")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _result: ArrayList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ChatMessage
            val _tmpTopicId: String
            _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId)
            val _tmpSenderId: String
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId)
            val _tmpRemoteSeqId: Int
            _tmpRemoteSeqId = _cursor.getInt(_cursorIndexOfRemoteSeqId)
            val _tmpDate_tmp: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate_tmp = null
            } else {
              _tmpDate_tmp = _cursor.getLong(_cursorIndexOfDate)
            }
            val _tmpDate: Date?
            _tmpDate = __converters.timestampToDate(_tmpDate_tmp)
            val _tmpText: String
            _tmpText = _cursor.getString(_cursorIndexOfText)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpSubType: String
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
            val _tmpReplyTo: String
            _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo)
            val _tmpStatus_tmp: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus_tmp = null
            } else {
              _tmpStatus_tmp = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpStatus: ChatMessageStatus?
            _tmpStatus = __converters.stringToChatStatus(_tmpStatus_tmp)
            if (_tmpStatus == null) {
              error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
            } else {
              _item = ChatMessage(_tmpTopicId, _tmpSenderId, _tmpRemoteSeqId, _tmpDate, _tmpText,
                  _tmpType, _tmpSubType, _tmpReplyTo, _tmpStatus)
              _item.id = _cursor.getString(_cursorIndexOfUuid)
              _result.add(_item)
            }
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the highest-remoteSeqId message in the topic that matches the type LIKE pattern, has a
   * stored date greater than date, and has the given status. The message is paired with its
   * sender's contact, and null is emitted when nothing matches.
   */
  public override fun observeInviteMessages(
    topicId: String,
    date: Long,
    type: String,
    status: ChatMessageStatus,
  ): Flow<ChatMessageRelation?> {
    val _sql: String =
        "SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId = ? AND type LIKE ? AND date > ? AND status =? ORDER BY ChatMessage.remoteSeqId DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    _argIndex = 2
    // type is used as a LIKE pattern, so % and _ in it act as wildcards.
    _statement.bindString(_argIndex, type)
    _argIndex = 3
    // date is compared directly with the stored column, so it has to use the same Long form that
    // dateToString writes.
    _statement.bindLong(_argIndex, date)
    _argIndex = 4
    val _tmp: String? = __converters.chatStatusToString(status)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    // Room re-runs the callable and emits again whenever TinodeContact or ChatMessage changes, and
    // true runs each evaluation inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("TinodeContact", "ChatMessage"), object : Callable<ChatMessageRelation?> {
      public override fun call(): ChatMessageRelation? {
        // The message query and the contact fetch share one transaction, so both see the same
        // database state.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfTopicId: Int =
                getColumnIndexOrThrow(_cursor, "chatMessageTopicId")
            val _cursorIndexOfSenderId: Int =
                getColumnIndexOrThrow(_cursor, "senderUserId")
            val _cursorIndexOfRemoteSeqId: Int =
                getColumnIndexOrThrow(_cursor, "remoteSeqId")
            val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
            val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSubType: Int = getColumnIndexOrThrow(_cursor, "subtype")
            val _cursorIndexOfReplyTo: Int = getColumnIndexOrThrow(_cursor, "replyTo")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _collectionHost: ArrayMap<String, TinodeContact?> = ArrayMap<String,
                TinodeContact?>()
            // Collects the sender ids of the matching rows before the contact fetch.
            while (_cursor.moveToNext()) {
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfSenderId)
              _collectionHost.put(_tmpKey, null)
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_collectionHost)
            val _result: ChatMessageRelation?
            if (_cursor.moveToFirst()) {
              val _tmpChat: ChatMessage
              val _tmpTopicId: String
              _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId)
              val _tmpSenderId: String
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId)
              val _tmpRemoteSeqId: Int
              _tmpRemoteSeqId = _cursor.getInt(_cursorIndexOfRemoteSeqId)
              val _tmpDate_tmp: Long?
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate_tmp = null
              } else {
                _tmpDate_tmp = _cursor.getLong(_cursorIndexOfDate)
              }
              val _tmpDate: Date?
              _tmpDate = __converters.timestampToDate(_tmpDate_tmp)
              val _tmpText: String
              _tmpText = _cursor.getString(_cursorIndexOfText)
              val _tmpType: String
              _tmpType = _cursor.getString(_cursorIndexOfType)
              val _tmpSubType: String
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
              val _tmpReplyTo: String
              _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo)
              val _tmpStatus_tmp: String?
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus_tmp = null
              } else {
                _tmpStatus_tmp = _cursor.getString(_cursorIndexOfStatus)
              }
              val _tmpStatus: ChatMessageStatus?
              _tmpStatus = __converters.stringToChatStatus(_tmpStatus_tmp)
              if (_tmpStatus == null) {
                error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
              } else {
                _tmpChat = ChatMessage(_tmpTopicId, _tmpSenderId, _tmpRemoteSeqId, _tmpDate, _tmpText,
                    _tmpType, _tmpSubType, _tmpReplyTo, _tmpStatus)
                _tmpChat.id = _cursor.getString(_cursorIndexOfUuid)
                val _tmpContact: TinodeContact?
                val _tmp_1: String
                _tmp_1 = _cursor.getString(_cursorIndexOfSenderId)
                _tmpContact = _collectionHost.get(_tmp_1)
                _result = ChatMessageRelation(_tmpChat, _tmpContact)
              }
            } else {
              _result = null
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // The flow may run the query many times, so the pooled statement is released only when this
      // callable object is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits every topic whose chatId starts with grp and whose type column is 0, ordered by newest
   * updatedAt first. Each topic comes with its contacts, messages and participant links.
   */
  public override fun getChatsRelation(): Flow<List<ChatRelation>> {
    val _sql: String = "SELECT `Topic`.`chatId` AS `chatId`, `Topic`.`name` AS `name`, `Topic`.`seq` AS `seq`, `Topic`.`readSeq` AS `readSeq`, `Topic`.`recvSeq` AS `recvSeq`, `Topic`.`createdAt` AS `createdAt`, `Topic`.`updatedAt` AS `updatedAt`, `Topic`.`touchedAt` AS `touchedAt`, `Topic`.`type` AS `type`, `Topic`.`watchPartyStreamId` AS `watchPartyStreamId`, `Topic`.`watchPartyStreamName` AS `watchPartyStreamName`, `Topic`.`want` AS `want`, `Topic`.`given` AS `given`, `Topic`.`mute` AS `mute` FROM Topic WHERE chatId LIKE 'grp%' AND type = 0 ORDER BY Topic.updatedAt DESC"
    // Takes no arguments, because the filter values are literals in the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // A change to any of the four listed tables re-runs the whole read, including the three
    // relation fetches.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("ChatParticipantCrossRef",
        "TinodeContact", "ChatMessage", "Topic"), object : Callable<List<ChatRelation>> {
      public override fun call(): List<ChatRelation> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // Column positions follow the explicit select list of the query
            val _cursorIndexOfChatId: Int = 0
            val _cursorIndexOfName: Int = 1
            val _cursorIndexOfSeq: Int = 2
            val _cursorIndexOfReadSeq: Int = 3
            val _cursorIndexOfRecvSeq: Int = 4
            val _cursorIndexOfCreatedAt: Int = 5
            val _cursorIndexOfUpdatedAt: Int = 6
            val _cursorIndexOfTouchedAt: Int = 7
            val _cursorIndexOfType: Int = 8
            val _cursorIndexOfWatchPartyStreamId: Int = 9
            val _cursorIndexOfWatchPartyStreamName: Int = 10
            val _cursorIndexOfWant: Int = 11
            val _cursorIndexOfGiven: Int = 12
            val _cursorIndexOfMute: Int = 13
            // Keeps one map per relation, each keyed by chatId.
            val _collectionContacts: ArrayMap<String, ArrayList<TinodeContact>> =
                ArrayMap<String, ArrayList<TinodeContact>>()
            val _collectionChats: ArrayMap<String, ArrayList<ChatMessage>> =
                ArrayMap<String, ArrayList<ChatMessage>>()
            val _collectionChatUsers: ArrayMap<String, ArrayList<ChatParticipantCrossRef>> =
                ArrayMap<String, ArrayList<ChatParticipantCrossRef>>()
            // The first pass puts an empty list under each chat id, so every topic row has an
            // entry and getValue below cannot throw. Topics with no related rows keep their empty
            // lists.
            while (_cursor.moveToNext()) {
              val _tmpKey: String = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionContacts.containsKey(_tmpKey)) {
                _collectionContacts.put(_tmpKey, ArrayList<TinodeContact>())
              }
              val _tmpKey_1: String = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionChats.containsKey(_tmpKey_1)) {
                _collectionChats.put(_tmpKey_1, ArrayList<ChatMessage>())
              }
              val _tmpKey_2: String = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionChatUsers.containsKey(_tmpKey_2)) {
                _collectionChatUsers.put(_tmpKey_2, ArrayList<ChatParticipantCrossRef>())
              }
            }
            // Rewinds, then fills contacts, messages and participant links, with one query per
            // relation for each batch of up to 999 chat ids.
            _cursor.moveToPosition(-1)
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_collectionContacts)
            __fetchRelationshipChatMessageAsioMelsatorSdkModelMessagingChatMessage(_collectionChats)
            __fetchRelationshipChatParticipantCrossRefAsioMelsatorSdkModelMessagingChatParticipantCrossRef(_collectionChatUsers)
            val _result: ArrayList<ChatRelation> = ArrayList<ChatRelation>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: ChatRelation
              val _tmpChat: Topic
              val _tmpChatId: String
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpSeq: Int
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
              val _tmpReadSeq: Int
              _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
              val _tmpRecvSeq: Int
              _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
              val _tmpCreatedAt_tmp: Long?
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt_tmp = null
              } else {
                _tmpCreatedAt_tmp = _cursor.getLong(_cursorIndexOfCreatedAt)
              }
              val _tmpCreatedAt: Date?
              _tmpCreatedAt = __converters.timestampToDate(_tmpCreatedAt_tmp)
              val _tmpUpdatedAt_tmp: Long?
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt_tmp = null
              } else {
                _tmpUpdatedAt_tmp = _cursor.getLong(_cursorIndexOfUpdatedAt)
              }
              val _tmpUpdatedAt: Date?
              _tmpUpdatedAt = __converters.timestampToDate(_tmpUpdatedAt_tmp)
              val _tmpTouchedAt_tmp: Long?
              if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
                _tmpTouchedAt_tmp = null
              } else {
                _tmpTouchedAt_tmp = _cursor.getLong(_cursorIndexOfTouchedAt)
              }
              val _tmpTouchedAt: Date?
              _tmpTouchedAt = __converters.timestampToDate(_tmpTouchedAt_tmp)
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfType)
              val _tmpType: TopicType
              // intToTopicType turns the stored Int back into TopicType.
              _tmpType = __converters.intToTopicType(_tmp)
              val _tmpAccess: Access?
              if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
                _tmpAccess = null
              } else {
                val _tmpWant: String
                _tmpWant = _cursor.getString(_cursorIndexOfWant)
                val _tmpGiven: String
                _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
                _tmpAccess = Access(_tmpWant, _tmpGiven)
              }
              // A NULL mute column gives a null privateData. Any stored integer gives
              // TopicPrivateData, with mute true when the value is non-zero.
              val _tmpPrivateData: TopicPrivateData?
              if (!_cursor.isNull(_cursorIndexOfMute)) {
                val _tmpMute: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfMute)
                _tmpMute = _tmp_2 != 0
                _tmpPrivateData = TopicPrivateData(_tmpMute)
              } else {
                _tmpPrivateData = null
              }
              _tmpChat = Topic(_tmpChatId, _tmpName, _tmpSeq, _tmpReadSeq, _tmpRecvSeq, _tmpCreatedAt,
                  _tmpUpdatedAt, _tmpTouchedAt, _tmpAccess, _tmpType, _tmpPrivateData)
              // The watch-party fields are not constructor parameters, so they are assigned on the
              // built Topic.
              if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) {
                _tmpChat.watchPartyStreamId = null
              } else {
                _tmpChat.watchPartyStreamId = _cursor.getString(_cursorIndexOfWatchPartyStreamId)
              }
              if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) {
                _tmpChat.watchPartyStreamName = null
              } else {
                _tmpChat.watchPartyStreamName = _cursor.getString(_cursorIndexOfWatchPartyStreamName)
              }
              val _tmpContacts: ArrayList<TinodeContact>
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfChatId)
              // The key was inserted in the first pass, so getValue finds the list that the
              // relation fetch filled.
              _tmpContacts = _collectionContacts.getValue(_tmpKey)
              val _tmpMessages: ArrayList<ChatMessage>
              val _tmpKey_1: String
              _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId)
              _tmpMessages = _collectionChats.getValue(_tmpKey_1)
              val _tmpParticipants: ArrayList<ChatParticipantCrossRef>
              val _tmpKey_2: String
              _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId)
              _tmpParticipants = _collectionChatUsers.getValue(_tmpKey_2)
              _item = ChatRelation(_tmpChat, _tmpContacts, _tmpMessages, _tmpParticipants)
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Uses the same assembly as getChatsRelation for a single chat id, and emits again whenever any
   * of the four tables changes.
   */
  public override fun getChatRelation(chatId: String): Flow<ChatRelation> {
    val _sql: String = "SELECT * FROM Topic WHERE Topic.chatId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("ChatParticipantCrossRef", "TinodeContact",
        "ChatMessage", "Topic"), object : Callable<ChatRelation> {
      public override fun call(): ChatRelation {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
            val _cursorIndexOfReadSeq: Int = getColumnIndexOrThrow(_cursor, "readSeq")
            val _cursorIndexOfRecvSeq: Int = getColumnIndexOrThrow(_cursor, "recvSeq")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfTouchedAt: Int = getColumnIndexOrThrow(_cursor, "touchedAt")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfWatchPartyStreamId: Int =
                getColumnIndexOrThrow(_cursor, "watchPartyStreamId")
            val _cursorIndexOfWatchPartyStreamName: Int =
                getColumnIndexOrThrow(_cursor, "watchPartyStreamName")
            val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
            val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
            val _cursorIndexOfMute: Int = getColumnIndexOrThrow(_cursor, "mute")
            val _collectionContacts: ArrayMap<String, ArrayList<TinodeContact>> =
                ArrayMap<String, ArrayList<TinodeContact>>()
            val _collectionChats: ArrayMap<String, ArrayList<ChatMessage>> =
                ArrayMap<String, ArrayList<ChatMessage>>()
            val _collectionChatUsers: ArrayMap<String, ArrayList<ChatParticipantCrossRef>> =
                ArrayMap<String, ArrayList<ChatParticipantCrossRef>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: String = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionContacts.containsKey(_tmpKey)) {
                _collectionContacts.put(_tmpKey, ArrayList<TinodeContact>())
              }
              val _tmpKey_1: String = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionChats.containsKey(_tmpKey_1)) {
                _collectionChats.put(_tmpKey_1, ArrayList<ChatMessage>())
              }
              val _tmpKey_2: String = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionChatUsers.containsKey(_tmpKey_2)) {
                _collectionChatUsers.put(_tmpKey_2, ArrayList<ChatParticipantCrossRef>())
              }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_collectionContacts)
            __fetchRelationshipChatMessageAsioMelsatorSdkModelMessagingChatMessage(_collectionChats)
            __fetchRelationshipChatParticipantCrossRefAsioMelsatorSdkModelMessagingChatParticipantCrossRef(_collectionChatUsers)
            val _result: ChatRelation
            if (_cursor.moveToFirst()) {
              val _tmpChat: Topic
              val _tmpChatId: String
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpSeq: Int
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
              val _tmpReadSeq: Int
              _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
              val _tmpRecvSeq: Int
              _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
              val _tmpCreatedAt_tmp: Long?
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt_tmp = null
              } else {
                _tmpCreatedAt_tmp = _cursor.getLong(_cursorIndexOfCreatedAt)
              }
              val _tmpCreatedAt: Date?
              _tmpCreatedAt = __converters.timestampToDate(_tmpCreatedAt_tmp)
              val _tmpUpdatedAt_tmp: Long?
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt_tmp = null
              } else {
                _tmpUpdatedAt_tmp = _cursor.getLong(_cursorIndexOfUpdatedAt)
              }
              val _tmpUpdatedAt: Date?
              _tmpUpdatedAt = __converters.timestampToDate(_tmpUpdatedAt_tmp)
              val _tmpTouchedAt_tmp: Long?
              if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
                _tmpTouchedAt_tmp = null
              } else {
                _tmpTouchedAt_tmp = _cursor.getLong(_cursorIndexOfTouchedAt)
              }
              val _tmpTouchedAt: Date?
              _tmpTouchedAt = __converters.timestampToDate(_tmpTouchedAt_tmp)
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfType)
              val _tmpType: TopicType
              _tmpType = __converters.intToTopicType(_tmp)
              val _tmpAccess: Access?
              if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
                _tmpAccess = null
              } else {
                val _tmpWant: String
                _tmpWant = _cursor.getString(_cursorIndexOfWant)
                val _tmpGiven: String
                _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
                _tmpAccess = Access(_tmpWant, _tmpGiven)
              }
              val _tmpPrivateData: TopicPrivateData?
              if (!_cursor.isNull(_cursorIndexOfMute)) {
                val _tmpMute: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfMute)
                _tmpMute = _tmp_2 != 0
                _tmpPrivateData = TopicPrivateData(_tmpMute)
              } else {
                _tmpPrivateData = null
              }
              _tmpChat = Topic(_tmpChatId, _tmpName, _tmpSeq, _tmpReadSeq, _tmpRecvSeq, _tmpCreatedAt,
                  _tmpUpdatedAt, _tmpTouchedAt, _tmpAccess, _tmpType, _tmpPrivateData)
              if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) {
                _tmpChat.watchPartyStreamId = null
              } else {
                _tmpChat.watchPartyStreamId = _cursor.getString(_cursorIndexOfWatchPartyStreamId)
              }
              if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) {
                _tmpChat.watchPartyStreamName = null
              } else {
                _tmpChat.watchPartyStreamName = _cursor.getString(_cursorIndexOfWatchPartyStreamName)
              }
              val _tmpContacts: ArrayList<TinodeContact>
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfChatId)
              _tmpContacts = _collectionContacts.getValue(_tmpKey)
              val _tmpMessages: ArrayList<ChatMessage>
              val _tmpKey_1: String
              _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId)
              _tmpMessages = _collectionChats.getValue(_tmpKey_1)
              val _tmpParticipants: ArrayList<ChatParticipantCrossRef>
              val _tmpKey_2: String
              _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId)
              _tmpParticipants = _collectionChatUsers.getValue(_tmpKey_2)
              _result = ChatRelation(_tmpChat, _tmpContacts, _tmpMessages, _tmpParticipants)
            } else {
              // A chat id with no Topic row makes this evaluation throw IllegalStateException,
              // which reaches the flow's collector.
              error("The query result was empty, but expected a single row to return a NON-NULL object of type <io.melsator.sdk.model.messaging.ChatRelation>.")
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reads one topic without its relations, and returns null when no row has this chatId.
   */
  public override suspend fun getTopic(chatId: String): Topic? {
    val _sql: String = "SELECT * FROM Topic WHERE Topic.chatId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Topic?> {
      public override fun call(): Topic? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfReadSeq: Int = getColumnIndexOrThrow(_cursor, "readSeq")
          val _cursorIndexOfRecvSeq: Int = getColumnIndexOrThrow(_cursor, "recvSeq")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _cursorIndexOfTouchedAt: Int = getColumnIndexOrThrow(_cursor, "touchedAt")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfWatchPartyStreamId: Int =
              getColumnIndexOrThrow(_cursor, "watchPartyStreamId")
          val _cursorIndexOfWatchPartyStreamName: Int =
              getColumnIndexOrThrow(_cursor, "watchPartyStreamName")
          val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
          val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
          val _cursorIndexOfMute: Int = getColumnIndexOrThrow(_cursor, "mute")
          val _result: Topic?
          if (_cursor.moveToFirst()) {
            val _topic: Topic
            val _tmpChatId: String
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpSeq: Int
            _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
            val _tmpReadSeq: Int
            _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
            val _tmpRecvSeq: Int
            _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
            val _tmpCreatedAt_tmp: Long?
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt_tmp = null
            } else {
              _tmpCreatedAt_tmp = _cursor.getLong(_cursorIndexOfCreatedAt)
            }
            val _tmpCreatedAt: Date?
            _tmpCreatedAt = __converters.timestampToDate(_tmpCreatedAt_tmp)
            val _tmpUpdatedAt_tmp: Long?
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt_tmp = null
            } else {
              _tmpUpdatedAt_tmp = _cursor.getLong(_cursorIndexOfUpdatedAt)
            }
            val _tmpUpdatedAt: Date?
            _tmpUpdatedAt = __converters.timestampToDate(_tmpUpdatedAt_tmp)
            val _tmpTouchedAt_tmp: Long?
            if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
              _tmpTouchedAt_tmp = null
            } else {
              _tmpTouchedAt_tmp = _cursor.getLong(_cursorIndexOfTouchedAt)
            }
            val _tmpTouchedAt: Date?
            _tmpTouchedAt = __converters.timestampToDate(_tmpTouchedAt_tmp)
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfType)
            val _tmpType: TopicType
            _tmpType = __converters.intToTopicType(_tmp)
            val _tmpAccess: Access?
            if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
              _tmpAccess = null
            } else {
              val _tmpWant: String
              _tmpWant = _cursor.getString(_cursorIndexOfWant)
              val _tmpGiven: String
              _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
              _tmpAccess = Access(_tmpWant, _tmpGiven)
            }
            val _tmpPrivateData: TopicPrivateData?
            if (!_cursor.isNull(_cursorIndexOfMute)) {
              val _tmpMute: Boolean
              val _tmp_2: Int
              _tmp_2 = _cursor.getInt(_cursorIndexOfMute)
              _tmpMute = _tmp_2 != 0
              _tmpPrivateData = TopicPrivateData(_tmpMute)
            } else {
              _tmpPrivateData = null
            }
            _topic = Topic(_tmpChatId, _tmpName, _tmpSeq, _tmpReadSeq, _tmpRecvSeq, _tmpCreatedAt,
                _tmpUpdatedAt, _tmpTouchedAt, _tmpAccess, _tmpType, _tmpPrivateData)
            if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) {
              _topic.watchPartyStreamId = null
            } else {
              _topic.watchPartyStreamId = _cursor.getString(_cursorIndexOfWatchPartyStreamId)
            }
            if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) {
              _topic.watchPartyStreamName = null
            } else {
              _topic.watchPartyStreamName = _cursor.getString(_cursorIndexOfWatchPartyStreamName)
            }
            _result = _topic
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Groups the participant user ids other than skipId under each topic whose type column is 0.
   * Example: topic A with users u1 and u2 and skipId u1 maps A to [u2].
   */
  public override suspend fun getChatsParticipants(skipId: String): Map<String, List<String>> {
    val _sql: String = "SELECT Topic.chatId AS topicId, ChatParticipantCrossRef.chatUserId AS userId FROM Topic JOIN ChatParticipantCrossRef ON Topic.chatId = ChatParticipantCrossRef.chatId WHERE type = 0 AND chatUserId != ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, skipId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<Map<String, List<String>>> {
      public override fun call(): Map<String, List<String>> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfTopicId: Int = getColumnIndexOrThrow(_cursor, "topicId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          // LinkedHashMap keeps topics in the order their first row arrives. Because of the inner
          // JOIN, a topic whose only participant is skipId, or that has none, gets no key.
          val _result: LinkedHashMap<String, MutableList<String>> = linkedMapOf<String,
              MutableList<String>>()
          while (_cursor.moveToNext()) {
            val _tmpKey: String
            _tmpKey = _cursor.getString(_cursorIndexOfTopicId)
            val _collection: MutableList<String>
            // The list for a topic is created on its first row and reused for the rows that
            // follow.
            if (_result.containsKey(_tmpKey)) {
              _collection = _result.getValue(_tmpKey)
            } else {
              _collection = ArrayList<String>()
              _result.put(_tmpKey, _collection)
            }
            val _item_1: String
            // A NULL user id adds nothing to the list, but the topic's key has already been
            // created.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              continue
            }
            _item_1 = _cursor.getString(_cursorIndexOfUserId)
            _collection.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * EXISTS yields 1 when a Topic row has this chatId and 0 otherwise.
   */
  public override suspend fun isChatExist(chatId: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM Topic WHERE Topic.chatId = ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up a message by topic and remoteSeqId. When several rows match, only the first one the
   * cursor returns is mapped, and null means no match.
   */
  public override suspend fun getChatMessageByRemoteSeqId(topicId: String, remoteSeq: Int):
      ChatMessage? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId=? AND remoteSeqId=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    _argIndex = 2
    _statement.bindLong(_argIndex, remoteSeq.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<ChatMessage?> {
      public override fun call(): ChatMessage? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfTopicId: Int =
              getColumnIndexOrThrow(_cursor, "chatMessageTopicId")
          val _cursorIndexOfSenderId: Int =
              getColumnIndexOrThrow(_cursor, "senderUserId")
          val _cursorIndexOfRemoteSeqId: Int =
              getColumnIndexOrThrow(_cursor, "remoteSeqId")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSubType: Int = getColumnIndexOrThrow(_cursor, "subtype")
          val _cursorIndexOfReplyTo: Int = getColumnIndexOrThrow(_cursor, "replyTo")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _result: ChatMessage?
          if (_cursor.moveToFirst()) {
            val _chatMessage: ChatMessage
            val _tmpTopicId: String
            _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId)
            val _tmpSenderId: String
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId)
            val _tmpRemoteSeqId: Int
            _tmpRemoteSeqId = _cursor.getInt(_cursorIndexOfRemoteSeqId)
            val _tmpDate_tmp: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate_tmp = null
            } else {
              _tmpDate_tmp = _cursor.getLong(_cursorIndexOfDate)
            }
            val _tmpDate: Date?
            _tmpDate = __converters.timestampToDate(_tmpDate_tmp)
            val _tmpText: String
            _tmpText = _cursor.getString(_cursorIndexOfText)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpSubType: String
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
            val _tmpReplyTo: String
            _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo)
            val _tmpStatus_tmp: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus_tmp = null
            } else {
              _tmpStatus_tmp = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpStatus: ChatMessageStatus?
            _tmpStatus = __converters.stringToChatStatus(_tmpStatus_tmp)
            if (_tmpStatus == null) {
              error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
            } else {
              _chatMessage = ChatMessage(_tmpTopicId, _tmpSenderId, _tmpRemoteSeqId, _tmpDate,
                  _tmpText, _tmpType, _tmpSubType, _tmpReplyTo, _tmpStatus)
              _chatMessage.id = _cursor.getString(_cursorIndexOfUuid)
              _result = _chatMessage
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the topic's want column. A missing topic throws IllegalStateException instead of
   * returning null.
   */
  public override suspend fun getWantAccess(chatId: String): String {
    val _sql: String = "SELECT Topic.want FROM Topic WHERE chatId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String> {
      public override fun call(): String {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String
          if (_cursor.moveToFirst()) {
            _result = _cursor.getString(0)
          } else {
            error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * A missing topic and a NULL or 0 mute all read as false, because getInt returns 0 for NULL.
   */
  public override suspend fun isTopicMuted(topicId: String): Boolean {
    val _sql: String = "SELECT Topic.mute FROM Topic WHERE chatId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the messages in the topic from tinodeUserId with the given subtype, newest date first. A
   * null tinodeUserId binds NULL, which senderUserId=NULL never matches, so the list is then
   * empty.
   */
  public override fun getJoinChatMessages(
    topicId: String,
    tinodeUserId: String?,
    subType: String,
  ): Flow<List<ChatMessage>> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE ChatMessage.chatMessageTopicId=? AND senderUserId=? AND subtype=? ORDER BY ChatMessage.date DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, topicId)
    _argIndex = 2
    if (tinodeUserId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, tinodeUserId)
    }
    _argIndex = 3
    _statement.bindString(_argIndex, subType)
    // Only ChatMessage changes re-run this query, and false means no transaction wraps the read.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("ChatMessage"), object :
        Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfTopicId: Int =
              getColumnIndexOrThrow(_cursor, "chatMessageTopicId")
          val _cursorIndexOfSenderId: Int =
              getColumnIndexOrThrow(_cursor, "senderUserId")
          val _cursorIndexOfRemoteSeqId: Int =
              getColumnIndexOrThrow(_cursor, "remoteSeqId")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSubType: Int = getColumnIndexOrThrow(_cursor, "subtype")
          val _cursorIndexOfReplyTo: Int = getColumnIndexOrThrow(_cursor, "replyTo")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _result: ArrayList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ChatMessage
            val _tmpTopicId: String
            _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId)
            val _tmpSenderId: String
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId)
            val _tmpRemoteSeqId: Int
            _tmpRemoteSeqId = _cursor.getInt(_cursorIndexOfRemoteSeqId)
            val _tmpDate_tmp: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate_tmp = null
            } else {
              _tmpDate_tmp = _cursor.getLong(_cursorIndexOfDate)
            }
            val _tmpDate: Date?
            _tmpDate = __converters.timestampToDate(_tmpDate_tmp)
            val _tmpText: String
            _tmpText = _cursor.getString(_cursorIndexOfText)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpSubType: String
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
            val _tmpReplyTo: String
            _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo)
            val _tmpStatus_tmp: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus_tmp = null
            } else {
              _tmpStatus_tmp = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpStatus: ChatMessageStatus?
            _tmpStatus = __converters.stringToChatStatus(_tmpStatus_tmp)
            if (_tmpStatus == null) {
              error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
            } else {
              _item = ChatMessage(_tmpTopicId, _tmpSenderId, _tmpRemoteSeqId, _tmpDate, _tmpText,
                  _tmpType, _tmpSubType, _tmpReplyTo, _tmpStatus)
              _item.id = _cursor.getString(_cursorIndexOfUuid)
              _result.add(_item)
            }
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the two messages with the highest remoteSeqId in the chat, highest first, or fewer
   * when the chat holds fewer.
   */
  public override suspend fun getLastMessages(chatId: String): List<ChatMessage> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE chatMessageTopicId = ? ORDER BY remoteSeqId DESC LIMIT 2"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfTopicId: Int =
              getColumnIndexOrThrow(_cursor, "chatMessageTopicId")
          val _cursorIndexOfSenderId: Int =
              getColumnIndexOrThrow(_cursor, "senderUserId")
          val _cursorIndexOfRemoteSeqId: Int =
              getColumnIndexOrThrow(_cursor, "remoteSeqId")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSubType: Int = getColumnIndexOrThrow(_cursor, "subtype")
          val _cursorIndexOfReplyTo: Int = getColumnIndexOrThrow(_cursor, "replyTo")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _result: ArrayList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ChatMessage
            val _tmpTopicId: String
            _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId)
            val _tmpSenderId: String
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId)
            val _tmpRemoteSeqId: Int
            _tmpRemoteSeqId = _cursor.getInt(_cursorIndexOfRemoteSeqId)
            val _tmpDate_tmp: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate_tmp = null
            } else {
              _tmpDate_tmp = _cursor.getLong(_cursorIndexOfDate)
            }
            val _tmpDate: Date?
            _tmpDate = __converters.timestampToDate(_tmpDate_tmp)
            val _tmpText: String
            _tmpText = _cursor.getString(_cursorIndexOfText)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpSubType: String
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
            val _tmpReplyTo: String
            _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo)
            val _tmpStatus_tmp: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus_tmp = null
            } else {
              _tmpStatus_tmp = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpStatus: ChatMessageStatus?
            _tmpStatus = __converters.stringToChatStatus(_tmpStatus_tmp)
            if (_tmpStatus == null) {
              error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
            } else {
              _item = ChatMessage(_tmpTopicId, _tmpSenderId, _tmpRemoteSeqId, _tmpDate, _tmpText,
                  _tmpType, _tmpSubType, _tmpReplyTo, _tmpStatus)
              _item.id = _cursor.getString(_cursorIndexOfUuid)
              _result.add(_item)
            }
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Sets newStatus on the topic's messages that share the sender of the message at remoteSeqId
   * sedId, have remoteSeqId at most sedId, and currently hold a status in statusValues. Example:
   * sedId 40 written by user U changes U's messages 38 and 40 if their status is listed. U's
   * message 41 and other senders' messages do not change.
   */
  public override suspend fun setMessagesStatusBeforeSeqIdAndStatuses(
    topicId: String,
    sedId: Int,
    newStatus: ChatMessageStatus,
    statusValues: List<ChatMessageStatus>,
  ) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
          val _stringBuilder: StringBuilder = newStringBuilder()
          _stringBuilder.append("UPDATE ChatMessage SET status=")
          _stringBuilder.append("?")
          _stringBuilder.append(" WHERE chatMessageTopicId=")
          _stringBuilder.append("?")
          // Both subqueries look up the message at sedId. If it does not exist they yield NULL, no
          // comparison is true, and no row changes.
          _stringBuilder.append(" AND senderUserId=(SELECT senderUserId FROM ChatMessage where chatMessageTopicId=")
          _stringBuilder.append("?")
          _stringBuilder.append(" AND remoteSeqId=")
          _stringBuilder.append("?")
          _stringBuilder.append(") AND remoteSeqId<= (SELECT remoteSeqId FROM ChatMessage where chatMessageTopicId=")
          _stringBuilder.append("?")
          _stringBuilder.append(" AND remoteSeqId=")
          _stringBuilder.append("?")
          _stringBuilder.append(")")
          _stringBuilder.append(" AND status IN(")
          val _inputSize: Int = statusValues.size
          appendPlaceholders(_stringBuilder, _inputSize)
          _stringBuilder.append(")")
          val _sql: String = _stringBuilder.toString()
          // The SQL text depends on the list size, so it is compiled on every call instead of
          // being held as a shared statement.
          val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
          var _argIndex: Int = 1
          // Binding order is: parameter 1 the new status, parameters 2, 3 and 5 the topic id,
          // parameters 4 and 6 sedId, then one parameter per status from 7 on. With statuses [a,
          // b], parameters 7 and 8 hold a and b.
          val _tmp: String? = __converters.chatStatusToString(newStatus)
          if (_tmp == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindString(_argIndex, _tmp)
          }
          _argIndex = 2
          _stmt.bindString(_argIndex, topicId)
          _argIndex = 3
          _stmt.bindString(_argIndex, topicId)
          _argIndex = 4
          _stmt.bindLong(_argIndex, sedId.toLong())
          _argIndex = 5
          _stmt.bindString(_argIndex, topicId)
          _argIndex = 6
          _stmt.bindLong(_argIndex, sedId.toLong())
          _argIndex = 7
          for (_item: ChatMessageStatus in statusValues) {
            val _tmp_1: String? = __converters.chatStatusToString(_item)
            if (_tmp_1 == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindString(_argIndex, _tmp_1)
            }
            _argIndex++
          }
          // The update runs in its own transaction inside the executor's, and the row count from
          // executeUpdateDelete is discarded.
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        }
      })
  }

  /**
   * Room asks this companion for type converters that must be provided to the database. The list
   * is empty because this class creates its own Converters instance.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
