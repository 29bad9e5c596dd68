/*
 * Converts the rows of a Room limit/offset paging query into ChatMessageRelation objects, each
 * pairing a ChatMessage with its sender's TinodeContact. convertRows reads the cursor twice. The
 * first pass gathers the distinct senderUserId values into a map and passes it to the dao's
 * relationship fetch in a single call. The cursor is then rewound, and the second pass builds each
 * message, using the dao's converters for the date and status columns. Each message is paired with
 * the map entry for its sender.
 */
package io.melsator.sdk.repository.messaging

import android.database.Cursor

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow

/**
 * Paging itself comes from LimitOffsetPagingSource, which runs sourceQuery page by page and
 * invalidates when any of the given tables change; this class only maps rows.
 */
internal class ChatMessagesRelationPagingSource(
    sourceQuery: RoomSQLiteQuery,
    private val dao: MessagingDao_Impl,
    database: RoomDatabase,
    vararg tables: String,
) : LimitOffsetPagingSource<io.melsator.sdk.model.messaging.ChatMessageRelation>(
    sourceQuery=sourceQuery,
    db=database,
    tables=*tables,
) {

    override fun convertRows(cursor: Cursor): List<io.melsator.sdk.model.messaging.ChatMessageRelation> {
        // Column positions are resolved once per page by name, and getColumnIndexOrThrow throws if
        // the query result lacks any of these columns.
        val _cursorIndexOfChatMessageTopicId: Int = getColumnIndexOrThrow(cursor, "chatMessageTopicId")
        val _cursorIndexOfSenderUserId: Int = getColumnIndexOrThrow(cursor, "senderUserId")
        val _cursorIndexOfRemoteSeqId: Int = getColumnIndexOrThrow(cursor, "remoteSeqId")
        val _cursorIndexOfDate: Int = getColumnIndexOrThrow(cursor, "date")
        val _cursorIndexOfText: Int = getColumnIndexOrThrow(cursor, "text")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(cursor, "type")
        val _cursorIndexOfSubtype: Int = getColumnIndexOrThrow(cursor, "subtype")
        val _cursorIndexOfReplyTo: Int = getColumnIndexOrThrow(cursor, "replyTo")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(cursor, "uuid")
        // Keyed by sender id with null placeholders, so duplicate senders collapse: a page of 40
        // messages from 3 senders yields 3 keys and one batched lookup.
        val _collectionRelationshipTinodeContactAsMelsatorSdkModelTinodecontactTinodeContact: ArrayMap<String, io.melsator.sdk.model.tinodecontact.TinodeContact?> = ArrayMap<String, io.melsator.sdk.model.tinodecontact.TinodeContact?>()
        while (cursor.moveToNext()) {
            val _tmpKey: String
            _tmpKey = cursor.getString(_cursorIndexOfSenderUserId)
            _collectionRelationshipTinodeContactAsMelsatorSdkModelTinodecontactTinodeContact.put(_tmpKey, null)
        }
        // Rewinds to before the first row so the second loop's moveToNext starts at row 0 again;
        // without it the result would be empty.
        cursor.moveToPosition(-1)
        dao.__fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_collectionRelationshipTinodeContactAsMelsatorSdkModelTinodecontactTinodeContact)
        val _result: MutableList<io.melsator.sdk.model.messaging.ChatMessageRelation> = ArrayList<io.melsator.sdk.model.messaging.ChatMessageRelation>(cursor.count)
        while (cursor.moveToNext()) {
            val _item: io.melsator.sdk.model.messaging.ChatMessage
            val _tmpChatMessageTopicId: String
            _tmpChatMessageTopicId = cursor.getString(_cursorIndexOfChatMessageTopicId)
            val _tmpSenderUserId: String
            _tmpSenderUserId = cursor.getString(_cursorIndexOfSenderUserId)
            val _tmpRemoteSeqId: Int
            _tmpRemoteSeqId = cursor.getInt(_cursorIndexOfRemoteSeqId)
            val _tmpDate: java.util.Date?
            val _tmp: Long?
            if (cursor.isNull(_cursorIndexOfDate)) {
                _tmp = null
            } else {
                _tmp = cursor.getLong(_cursorIndexOfDate)
            }
            _tmpDate = dao.__converters.timestampToDate(_tmp)
            val _tmpText: String
            _tmpText = cursor.getString(_cursorIndexOfText)
            val _tmpType: String
            _tmpType = cursor.getString(_cursorIndexOfType)
            val _tmpSubtype: String
            _tmpSubtype = cursor.getString(_cursorIndexOfSubtype)
            val _tmpReplyTo: String
            _tmpReplyTo = cursor.getString(_cursorIndexOfReplyTo)
            val _tmpStatus: io.melsator.sdk.model.messaging.ChatMessageStatus
            val _tmp_1: String?
            if (cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_1 = null
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfStatus)
            }
            // The converted status must be non-null: a NULL column or a string the converter maps
            // to null makes error() throw IllegalStateException, failing the whole page load.
            val _tmp_2: io.melsator.sdk.model.messaging.ChatMessageStatus? = dao.__converters.stringToChatStatus(_tmp_1)
            if (_tmp_2 == null) {
                error("Expected NON-NULL 'io.melsator.sdk.model.messaging.ChatMessageStatus', but it was NULL.")
            } else {
                _tmpStatus = _tmp_2
            }
            _item =
                io.melsator.sdk.model.messaging.ChatMessage(_tmpChatMessageTopicId,_tmpSenderUserId,_tmpRemoteSeqId,_tmpDate
                    ,_tmpText,_tmpType,_tmpSubtype,_tmpReplyTo,_tmpStatus)
            val _tmpUuid: String
            _tmpUuid = cursor.getString(_cursorIndexOfUuid)
            // The uuid column is not a constructor argument and is assigned to id after
            // construction.
            _item.id = _tmpUuid
            val _tmpHelloWorldApp: io.melsator.sdk.model.tinodecontact.TinodeContact?
            val _tmpKey_1: String
            _tmpKey_1 = cursor.getString(_cursorIndexOfSenderUserId)
            // Returns null when the fetch left the sender's entry empty, so a relation can carry a
            // message without a contact.
            _tmpHelloWorldApp = _collectionRelationshipTinodeContactAsMelsatorSdkModelTinodecontactTinodeContact.get(_tmpKey_1)
            _result.add(io.melsator.sdk.model.messaging.ChatMessageRelation(_item,_tmpHelloWorldApp))
        }
        return _result
    }
}
