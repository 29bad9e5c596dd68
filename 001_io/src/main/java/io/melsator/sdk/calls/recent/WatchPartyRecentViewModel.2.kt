package io.melsator.sdk.calls.recent

import android.content.Context

import io.melsator.sdk.R
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.getUiName
import io.melsator.sdk.model.calls.sortPublicParticipants
import io.melsator.sdk.whoswatching.toUI

/**
 * Builds the active section: parties with an owner, headed by one category item; an empty list if
 * none have an owner.
 */
internal fun List<WatchParty>.toActiveUI(context: Context): List<Item> {
    val result = mutableListOf<Item>()
    val activeWatchParties = this.filter { it.owner != null }.toMutableList()
    if (activeWatchParties.isNotEmpty()) {
        result.add(Item.Category(R.string.slr_category_active))
        // Public parties have their participants sorted in place before mapping, so this mutates
        // the source objects.
        activeWatchParties.filter { !it.isPrivate }.forEach { it.sortPublicParticipants() }
        result.addAll(activeWatchParties.map { it.toActiveUI(context) })
    }
    return result
}

internal fun List<WatchParty>.toRecentUI(context: Context): List<Item> {
    val result = mutableListOf<Item>()
    val recentWatchParty = mutableListOf<WatchParty>()
    // A party counts as recent only if it has an owner and more than one participant status.
    var recentActive = this.filter { watchParty ->
        watchParty.owner != null
                && watchParty.participantStatuses?.isNotEmpty() == true
                && watchParty.participantStatuses!!.size > 1
    }.toMutableList()
    // Newest first, so the de-duplication below keeps the latest party of each matching group.
    if (recentActive.size > 1) recentActive = recentActive.sortedByDescending { it.data.updatedAt }
        .toMutableList()
    // keep only the most recent party for each name and participant set
    recentActive.forEach { watchParty ->
        if (recentWatchParty.isNotEmpty()) {
            // Drops a party when an already kept, newer one has the same name and participants.
            val hasSame = recentWatchParty.any { watchParty.isNameAndParticipantsSame(it) }
            if (!hasSame) recentWatchParty.add(watchParty)
        } else {
            recentWatchParty.add(watchParty)
        }
    }
    if (recentWatchParty.isNotEmpty()) {
        result.add(Item.Category(R.string.slr_category_history))
        result.addAll(recentWatchParty.map { it.toRecentUI(context) })
    }
    return result
}

private fun WatchParty.toActiveUI(context: Context): Item.Active {
    val chatId = data.chatId
    val name = this.getUiName(context)
    val watchPartyStreamName = data.watchPartyStreamName
    val owner = this.owner?.toUI()
    // Only participants whose status is Active are shown; a null status list gives no
    // participants.
    val participants = participantStatuses
        ?.filter { it.status == ParticipantStatus.Active }
        ?.map { it.userId }
        ?.let { this.data.participants.filter { participant -> it.contains(participant.chatUserId) } }
        ?.map { it.toUI() }
        ?: emptyList()
    val isFull = this.isFull()
    return Item.Active(chatId, name, watchPartyStreamName, owner, participants, isFull)
}

/**
 * History rows carry the last update time as their date.
 */
private fun WatchParty.toRecentUI(context: Context): Item.Recent {
    val chatId = data.chatId
    val name = this.getUiName(context)
    val date = data.updatedAt
    val watchPartyStreamName = data.watchPartyStreamName
    return Item.Recent(chatId, name, date, watchPartyStreamName)
}
