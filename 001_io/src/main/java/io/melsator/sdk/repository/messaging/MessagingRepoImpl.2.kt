package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MessagingRepoImpl(
        private val database: AppDatabase,
        private val tinode: TinodeService,
        private val session: Session,
        private val dispatcherProvider: SLRCoroutineDispatcherProvider,
        private val scope: CoroutineScope
        ) : MessagingRepo {

    // Stores a local message, sends it through the Tinode service, records the
    // acknowledged sequence id and updates the message status.
    private suspend fun sendMessage(
        chatId : String,
        content : String,
        type: String?,
        subtype: String?,
        reply: String?,
        eventId: String?,
        save: Boolean = true,
        mime: String? = null
    ) : Result<ChatMessage> {
        return withContext(dispatcherProvider.io) {
            // Any thrown exception becomes a failed Result and is logged instead of propagating.
            runCatching {
                // A chat with no stored remote sequence gets local seqId 1; a chat whose last
                // seqId is 41 gets 42 until the server acknowledges.
                val lastLocalSeq = database.messagingDao().getLastRemoteSeqId(chatId) ?: 0
                val seqId = 1 + lastLocalSeq
                // With no Tinode user id, the sender is stored as an empty string rather than
                // failing.
                val from = session.tinodeUserId?:""
                val created = Date()
                val result = ChatMessage(
                    topicId = chatId,
                    from = from,
                    seqId = seqId,
                    created = created,
                    content = content,
                    slrType = type ?: "",
                    slrSubtype = subtype?:"",
                    slrReply = reply?:"",
                    status = ChatMessageStatus.Sending
                )
                if(save) {
                    // The insert runs as a child of this withContext block, so the block does not
                    // return until it finishes, but it is not ordered against the status updates
                    // below, which may reach the database before the row exists.
                    launch {
                        database.messagingDao().insertChatMessage(result)
                    }
                }
                var headers = mutableMapOf<String, String>()
                // The message id always goes out as a header, so the server copy can be matched
                // back to this local row.
                headers["x-message-id"] = result.id
                type?.let {
                    headers["x-slr-type"] = it
                }
                subtype?.let {
                    headers["x-slr-subtype"] = it
                }
                reply?.let {
                    headers["x-slr-reply"] = it
                }
                eventId?.let {
                    headers["x-event-id"] = it
                }
                mime?.let {
                    headers["mime"] = it
                }

                val responseSend = tinode.sendMessage(chatId, content, headers)

                var state : ChatMessageStatus
                responseSend?.let { resSend ->
                    state = ChatMessageStatus.Success
                    // The server's seqId replaces the local guess, so the row update below is
                    // keyed by message id rather than the provisional seqId.
                    result.seqId = resSend.seqId
                    if(save) {
                        database.messagingDao().updateChatMessageSeq(chatId, resSend.seqId)
                    }
                } ?: run {
                    // A null response marks the message Failed without throwing, so the Result is
                    // still a success holding a Failed message.
                    state = ChatMessageStatus.Failed
                }
                result.status = state
                if(save) {
                    database.messagingDao()
                        .updateChatMessagedByLocalSeq(
                            result.topicId,
                            result.id,
                            result.seqId,
                            state
                        )
                }
                SLRLog.i("MessagingRepoImpl", "sendMessage result $responseSend")
                result
            }.onFailure { t -> SLRLog.e("ResultExtensions", t.message, t) }
        }
    }

}
