package io.melsator.sdk.repository.tinodecontacts

import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for working with Tinode contacts.
 */
internal interface TinodeContactRepo {

    /**
     * The [Flow] of [List] of all [TinodeContact].
     *
     * @return the [Flow] of [List] of [TinodeContact].
     */
    val allTinodeContacts: Flow<List<TinodeContact>>

    /**
     * Finds [TinodeContact]s by query.
     *
     * @return the [Flow] of [List] of found [TinodeContact]s.
     */
    fun queryTinodeContacts(query: String): Flow<List<TinodeContact>>

    /**
     * Resets presences for all [TinodeContact]s in the DB.
     */
    suspend fun resetTinodeContactPresences()

    /**
     * Synchronizes the known contacts with the actual, invalid and deleted ones.
     */
    suspend fun syncTinodeContacts(actual: List<TinodeContact>, invalidIds: Set<String>, deletedIds: Set<String>)

    /**
     * Merges the given [TinodeContact]s into the known ones.
     */
    suspend fun mergeTinodeContacts(contacts: List<TinodeContact>)

    /**
     * Updates the external and bypass ids.
     */
    suspend fun updateContactIds(externalId: String?, bypassId: String?)

    /**
     * Gets [TinodeContact] data from the db.
     *
     * @param chatUserId id of the [TinodeContact].
     */
    suspend fun getTinodeContact(chatUserId: String): TinodeContact?

    /**
     * Gets [TinodeContact] by external ID
     *
     * @param externalId the external id of the user
     */
    suspend fun getTinodeContactByExternalId(externalId: String): TinodeContact?

    /**
     * Refreshes [TinodeContact] data.
     *
     * @param chatUserId id of the [TinodeContact].
     */
    suspend fun refreshTinodeContact(chatUserId: String): TinodeContact?

    /**
     * Set online status for the [TinodeContact].
     *
     * @param chatUserId id of the [TinodeContact].
     * @param isOnline is online status to be set.
     */
    suspend fun setTinodeContactOnline(chatUserId: String, isOnline: Boolean)

    /**
     * Suspends while the stored contacts are brought in line with the current contact list.
     */
    suspend fun syncTinodeContact()

    /**
     * Not suspending, so the caller does not wait for the invited contact to be synced.
     */
    fun syncInvitedTinodeContact(chatUserId: String)

    /**
     * Set subscription parameters for Topic.
     *
     * @param chatUserId id of the [TinodeContact].
     * @param access new [Access] for a contact.
     */
    suspend fun subscribeToContact(chatUserId: String, access: Access?): Result<Boolean>

    /**
     * Returns a Result, so failures are reported as values rather than thrown to the caller.
     */
    suspend fun setVisibleStatus(visible: Boolean): Result<Boolean>

    /**
     * Sets the online status.
     */
    fun setOnlineStatus(online: Boolean)

    /**
     * Disconnect all [TinodeContact]s.
     */
    fun disconnect()

    /**
     * Set user contact hidden state.
     *
     * @param chatUserId  id of the [TinodeContact]
     * @param isHidden if [true] - user contact would be hidden, otherwise - presented
     */
    fun hideTinodeContact(chatUserId: String, isHidden: Boolean)

    /**
     * Check if user contact are currently hidden.
     *
     * @param chatUserId id of the [TinodeContact]
     *
     * @return true if user contact visibility is hidden, otherwise - false
     */
    fun isTinodeContactHidden(chatUserId: String): Boolean

    /**
     * Emits sets of chatUserId strings for new contacts that are online.
     */
    fun observeNewContactsOnline(): Flow<Set<String>>
    /**
     * Turns on or off the observation of new contacts.
     */
    fun startObserveNewContacts(value: Boolean)
    /**
     * Marks the given set of new contacts as viewed.
     */
    fun setViewedNewContacts(set: Set<String>)
    /**
     * Suspends until the list of contacts is fetched and returned.
     */
    suspend fun fetchContacts(): List<TinodeContact>
    /**
     * Records the chat user as a participant of the topic; a null topic records nothing.
     */
    suspend fun storeChatUserId(topicId: String?, chatUserId: String)
}
