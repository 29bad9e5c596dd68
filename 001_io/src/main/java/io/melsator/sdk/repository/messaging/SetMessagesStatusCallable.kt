/*
 * Sets one status on the messages of one topic whose remoteSeqId is below a bound and whose
 * current status is in a given list. It uses a single UPDATE built at call time and run in a
 * transaction on the dao's database. As a Callable<Unit> it can be submitted to an executor.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.ChatMessageStatus

import java.util.concurrent.Callable

internal class SetMessagesStatusCallable(
    private val statusValues: List<ChatMessageStatus>,
    private val dao: MessagingDao_Impl,
    private val newStatus: ChatMessageStatus,
    private val topicId: String,
    private val remoteSeqId: Int,
) : Callable<Unit> {

    override fun call() {
        updateStatuses()
    }

    private fun updateStatuses() {
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append("UPDATE ChatMessage SET status=")
        _stringBuilder.append("?")
        _stringBuilder.append(" WHERE ChatMessage.chatMessageTopicId=")
        _stringBuilder.append("?")
        // Strict less-than, so the message at remoteSeqId itself is not updated.
        _stringBuilder.append(" AND ChatMessage.remoteSeqId < ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND ChatMessage.status IN(")
        // Adds one placeholder per status value: two statuses give "IN(?,?)".
        appendPlaceholders(_stringBuilder, statusValues.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
        var _argIndex: Int = 1
        val _tmp: String? = dao.__converters.chatStatusToString(newStatus)
        if (_tmp == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, _tmp)
        }
        // Indices 1 to 3 are fixed, and statuses bind from 4 upward: with two statuses, indices 4
        // and 5.
        _argIndex = 2
        _stmt.bindString(_argIndex, topicId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, remoteSeqId.toLong())
        _argIndex = 4
        for (_item: ChatMessageStatus in statusValues) {
            val _tmp_1: String? = dao.__converters.chatStatusToString(_item)
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _tmp_1)
            }
            _argIndex++
        }
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so a
        // throwing update is rolled back.
        dao.__db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }
}
