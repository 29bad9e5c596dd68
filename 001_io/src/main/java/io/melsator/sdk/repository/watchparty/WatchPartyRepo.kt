/*
 * Defines the repository contract for watch parties: processing presence and participant updates,
 * exposing parties, owners, participants and messages as Flows, and operations such as join,
 * leave, start, invite, publish, rename and managed-party subscription. Many of the suspend
 * operations report their outcome through Result, while the process, sync and managed-participant
 * calls return either a nullable status or nothing.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyOwner
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePres
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

internal interface WatchPartyRepo {

    /**
     * A SharedFlow is shared by every collector, so each Event reaches all current subscribers
     * instead of being consumed by one.
     */
    val events: SharedFlow<Event>

    /**
     * The sealed hierarchy has a single case, so a when expression over Event needs only the Ended
     * branch.
     */
    sealed class Event {
        data class Ended(val id: String) : Event()
    }

    fun closeActiveWatchParty()
    /**
     * Both process calls return a nullable status, so callers must handle the case where no status
     * comes back.
     */
    suspend fun processParticipantPresence(presence: TinodePres, isManaged: Boolean): WatchPartyStatus?
    suspend fun processInitialParticipants(chatId: String, participants: List<TinodeContact>, isManaged: Boolean): WatchPartyStatus?
    suspend fun processInviteParticipants(chatId: String, participantsIds: Set<String>)
    fun observeWatchPartyStatus(chatId: String): Flow<WatchPartyStatus>
    /**
     * A nullable isActive gives a third case beside true and false; the DAO offers one relation
     * query with an isActive filter and one without.
     */
    fun observeWatchParties(isActive: Boolean?): Flow<List<WatchParty>>
    fun observeLeaveWatchParty(): Flow<WatchPartyStatus>
    fun observeWatchParty(chatId: String): Flow<WatchParty?>
    fun observeWatchPartyOwner(chatId: String): Flow<WatchPartyOwner?>
    fun observeWatchPartyParticipants(chatId: String): Flow<Topic?>
    fun observeWatchPartyMessages(topicId: String, infoWhat: InfoWhat): Flow<Info?>
    suspend fun proceedNewWatchParty(topic: Topic, userId: String?): Result<Topic>
    suspend fun proceedPublicWatchParty(data: PublicWatchPartyData)
    /**
     * deletedIds is a Set, so a repeated id collapses into one entry before the call.
     */
    suspend fun syncWatchParties(deletedIds: Set<String>)
    suspend fun joinWatchParty(
        topic: Topic
    ): Result<Boolean>

    suspend fun leaveWatchParty(
        topic: Topic,
        isPublic: Boolean
    ): Result<Boolean>

    suspend fun publicWatchParty(
        topicId: String,
        isPublic: Boolean,
        participants: List<WatchPartyParticipant>?
    ): Result<Boolean>

    suspend fun updateWatchPartyName(
        topicId: String,
        name: String?
    ): Result<Boolean>

    suspend fun startWatchParty(topicId: String): Result<WatchParty>
    suspend fun inviteWatchParty(topic: Topic): Result<Boolean>
    suspend fun subscribeToWatchParties(topics: List<Topic>)
    suspend fun hidePublicWatchParty()
    suspend fun subscribeToWatchPartyParticipants(topicId: String): Result<Boolean>
    suspend fun sendWatchPartyMessage(topicId: String, json: String): Result<Boolean>
    suspend fun subscribeToManagedWatchParty(topicId: String): Result<Topic>
    suspend fun unsubscribeFromManagedWatchParty(
        topicId: String
    ): Result<Boolean>
    suspend fun deleteManagedWatchPartyParticipant(topicId: String, userId: String)
    suspend fun addManagedWatchPartyParticipant(topicId: String, userId: String)
}
