/*
 * Turns topic member contacts into presence records and stores a topic's participant list. Only
 * contacts whose chatUserId passes isP2PTopic and whose deletedAt is zero are kept. Managed topics
 * also drop owners and contacts that lack externalId or bypassId. The rest are merged into the
 * contact table and saved as the chat's participants; for unmanaged topics the first owner found
 * is saved too. The presence checks sort ACS, ON and OFF events by the W flag in the access want
 * and given strings.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.isOwner
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import kotlinx.coroutines.sync.Mutex

private const val TAG = "WatchPartyRepoImpl"

internal fun TinodeContact.isActualParticipant() = chatUserId.isP2PTopic() && deletedAt == 0L

/**
 * Holds the mutex while block runs; the finally step releases it even when block throws, so later
 * callers are not left waiting.
 */
private suspend inline fun <T> inSequence(mutex: Mutex, block: () -> T): T {
    try {
        mutex.lock()
        return block()
    } finally {
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }
}

/**
 * Counts as joined for an ACS event whose want contains "+W" or whose want and given both contain
 * W, or for an ON event whose want contains W; a null access gives false.
 */
fun TinodePres.isWPJoined(): Boolean = (what == TinodeWhat.ACS && (
        (access?.want?.contains("+W") == true) ||
                (access?.want?.contains('W') == true && access!!.given.contains('W'))))
        || (what == TinodeWhat.ON && access?.want?.contains('W') == true)

fun TinodePres.isWPLeaved(): Boolean = (what == TinodeWhat.ACS && access?.want?.contains("-W") == true) ||
        (what == TinodeWhat.OFF && access?.want?.contains('W') == true)

internal fun TinodeContact.isHiddenOnManagedWp() = (access != null && access.isOwner()) ||
        externalId.isNullOrEmpty() ||
        bypassId.isNullOrEmpty()

internal fun List<TinodeContact>.toPres(topicId: String, isManaged: Boolean) =
    map { it.toPres(topicId, isManaged) }

private fun TinodeContact.toPres(chatId: String, isManaged: Boolean) =
    TinodePres(
        chatId,
        chatUserId,
        if (isManaged) {
            if (online && deletedAt == 0L)
                TinodeWhat.ON
            else
                TinodeWhat.OFF
        } else {
            // Unmanaged topics report ON or OFF only for contacts whose want holds W; for example,
            // an online contact with want "JR" becomes UNRECOGNIZED.
            if (access?.want?.contains('W') == true) {
                if (online && deletedAt == 0L)
                    TinodeWhat.ON
                else
                    TinodeWhat.OFF
            } else {
                TinodeWhat.UNRECOGNIZED
            }
        },
        access
    )

internal suspend fun AppDatabase.proceedTopicParticipants(
    list: List<TinodeContact>,
    chatId: String,
    isManaged: Boolean
): List<TinodeContact> {
    val actualParticipants = list.filter { it.isActualParticipant() }.toMutableList()
    if (isManaged) {
        SLRLog.i(
            TAG,
            "proceedTopicParticipants $chatId start size=${actualParticipants.size} values=${
                actualParticipants.map {
                    "{${it.chatName} ${it.chatUserId} ${it.externalId} ${it.bypassId}}"
                }
            }"
        )
    }
    // The owner is looked up only for unmanaged topics, because managed topics remove owners below
    // through isHiddenOnManagedWp.
    val owner = if (!isManaged) {
        actualParticipants.firstOrNull { it.access.isOwner() }
    } else null
    if (isManaged) {
        actualParticipants.removeAll { it.isHiddenOnManagedWp() }
    }
    tinodeContactDao().mergeContacts(actualParticipants)
    messagingDao().saveChatParticipants(chatId, actualParticipants)
    owner?.also { messagingDao().saveChatOwner(ChatOwnerCrossRef(chatId, owner.chatUserId)) }
    if (isManaged) {
        SLRLog.i(
            TAG,
            "proceedTopicParticipants result size=${actualParticipants.size}  values=${
                actualParticipants.map {
                    "{${it.chatName} ${it.chatUserId} ${it.externalId} ${it.bypassId}}"
                }
            }"
        )
    }
    return actualParticipants
}
