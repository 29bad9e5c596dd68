/*
 * Keeps a local database of chat contacts in step with a Tinode service and the current session,
 * and tracks which contacts came online while new-contact observation is on. Fetches and syncs go
 * to the service first, then the results are merged or saved through the contact DAO; reads come
 * back from the DAO as one-off values or flows. An in-memory hidden set filters presence updates.
 * Two state flows split newly online contacts into unseen and viewed. Background work runs on an
 * IO scope owned by this instance, and the suspend methods that switch context use the same IO
 * dispatcher.
 */
package io.melsator.sdk.repository.tinodecontacts

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeContactPublicData
import io.melsator.sdk.model.tinodecontact.TinodePhoto

import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class TinodeContactRepoImpl(
    internal val database: AppDatabase,
    internal val tinode: TinodeService,
    internal val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : TinodeContactRepo {

    /**
     * Used for fire-and-forget work in setOnlineStatus and syncInvitedTinodeContact, so those
     * calls return at once and callers cannot await them or see their failures.
     */
    private val scope = provideCoroutineScope(dispatcherProvider.io, "TinodeContactRepoImpl")

    /**
     * Lives only in memory, so hidden ids are lost when this instance is recreated. The
     * synchronized wrapper keeps each single add, remove or contains atomic.
     */
    private val contactsHidden = Collections.synchronizedSet(HashSet<String>())
    /**
     * Holds ids seen going online while observation is on. setViewedNewContacts empties it.
     */
    private val newContactsOnline = MutableStateFlow(setOf<String>())
    /**
     * Grows with each setViewedNewContacts call, and nothing in this class removes ids from it.
     */
    internal val viewedNewContactsOnline = MutableStateFlow(setOf<String>())
    /**
     * Checked only in setTinodeContactOnline. When it is false, presence still reaches the
     * database but the new-contact set is left alone.
     */
    private val observeNewContacts = AtomicBoolean(false)

    override suspend fun fetchContacts(): List<TinodeContact> {
        val contacts = tinode.getFndContacts()
        mergeTinodeContacts(contacts)
        // Takes only the first emission of the DAO flow, so the result is a snapshot taken after
        // the merge rather than a live list.
        return database.tinodeContactDao().getContactsByName("").first()
    }

    override suspend fun storeChatUserId(topicId: String?, chatUserId: String) {
        // A null topic id saves nothing.
        topicId ?: return
        database.messagingDao().saveChatParticipantCrossRefs(listOf(ChatParticipantCrossRef(topicId, chatUserId)))
    }

    override fun startObserveNewContacts(value: Boolean) {
        observeNewContacts.set(value)
    }

    override fun setViewedNewContacts(set: Set<String>) {
        // Example: with new {a,b} and viewed {}, calling setViewedNewContacts({a}) leaves viewed
        // {a} and new {}.
        viewedNewContactsOnline.value += set
        newContactsOnline.value = setOf()
    }

    override fun observeNewContactsOnline(): Flow<Set<String>> {
        // Re-emits only when newContactsOnline changes, because viewed is read at that moment.
        // Example: new {a,b} and viewed {a} emits {b}.
        return newContactsOnline.map {
            it - viewedNewContactsOnline.value
        }
    }

    override suspend fun updateContactIds(externalId: String?, bypassId: String?) {
        // Without a Tinode user id in the session, nothing is written. Otherwise the ids go onto
        // the current user's own row.
        session.tinodeUserId?.let {
            database.tinodeContactDao().setTinodeContactIds(
                chatUserId = it,
                externalId = externalId,
                bypassId = bypassId,
            )
        }
    }

    override suspend fun getTinodeContact(chatUserId: String): TinodeContact? {
        return database.tinodeContactDao().getTinodeContact(chatUserId)
    }

    override suspend fun getTinodeContactByExternalId(externalId: String): TinodeContact? {
        return database.tinodeContactDao().getTinodeContactByExternalId(externalId)
    }

    override suspend fun refreshTinodeContact(chatUserId: String): TinodeContact? = withContext(dispatcherProvider.io) {
        refreshTinodeContactWork(chatUserId)
    }

    override suspend fun setTinodeContactOnline(chatUserId: String, isOnline: Boolean) {
        // Hidden contacts are ignored entirely: neither the new-contact set nor the database is
        // updated.
        if (isTinodeContactHidden(chatUserId)) return
        if (observeNewContacts.get()) {
            // The set is copied and then reassigned, so the StateFlow gets a new value and emits
            // it when the contents differ.
            val actualOnline = newContactsOnline.value.toMutableSet()
            if (isOnline) actualOnline += chatUserId
            else {
                if (actualOnline.contains(chatUserId)) {
                    actualOnline.remove(chatUserId)
                }
            }
            newContactsOnline.value = actualOnline
        }
        // Runs for every contact that is not hidden, whether or not observation is on, and stamps
        // the current time.
        database.tinodeContactDao().setTinodeContactOnline(
            chatUserId = chatUserId,
            online = isOnline,
            date = Date(),
        )
    }

    override fun setOnlineStatus(online: Boolean) {
        scope.launch {
            updateOnlineStatus(online)
        }
    }

    override suspend fun syncTinodeContact() = withContext(dispatcherProvider.io) {
        SLRLog.i(TAG, "syncTinodeContact new attempt")
        val tinodeContactId = session.tinodeUserId ?: return@withContext
        val user = session.user
        SLRLog.i(TAG, "syncTinodeContact new attempt user=$user")
        val tinodeContact = getTinodeContact(tinodeContactId)
        SLRLog.i(TAG, "syncTinodeContact new attempt tinode contact=$tinodeContact")
        var chatName: String? = null
        var photoData: String? = null
        var hasChanges = false
        // The name counts as changed only when the user has a non-empty name that differs from the
        // stored one. Example: stored "Ann" with an empty user name gives no change.
        if (tinodeContact?.chatName != user?.name && !user?.name.isNullOrEmpty()) {
            chatName = user?.name
            hasChanges = true
        }
        // The avatars are compared directly, so a null user avatar against a stored one counts as
        // a change.
        if (tinodeContact?.photoData != user?.avatar) {
            photoData = user?.avatar
            hasChanges = true
        }
        if (!hasChanges) return@withContext
        SLRLog.i(TAG, "syncTinodeContact has changes name=$chatName avatar=$photoData")
        // The service is updated before the local row, so if this call throws, the row is not
        // saved. The photo is always sent, as an empty string when the avatar is null, while fn is
        // null when the name did not change.
        tinode.updatePublicInfo(
            TinodeContactPublicData(
                photo = TinodePhoto(data = user?.avatar.orEmpty(), format = "url"),
                fn = chatName,
            ),
        )
        // Fields that did not change keep their previous value in the saved row.
        val newTinodeContact = tinodeContact?.copy(
            chatName = chatName ?: tinodeContact?.chatName,
            photoData = user?.avatar,
        ) ?: TinodeContact(tinodeContactId, null, null, chatName, false, photoData)
        database.tinodeContactDao().saveTinodeContact(newTinodeContact)
    }

    override fun syncInvitedTinodeContact(chatUserId: String) {
        scope.launch {
            val actualContact = getTinodeContact(chatUserId)
            // Only contacts that are not stored yet and are not the current user get refreshed and
            // subscribed. The subscription result is thrown away.
            if (actualContact != null) return@launch
            if (session.tinodeUserId == chatUserId) return@launch
            refreshTinodeContact(chatUserId)
            subscribeToContact(chatUserId, null).getOrNull()
        }
    }

    override suspend fun subscribeToContact(chatUserId: String, access: Access?): Result<Boolean> = withContext(dispatcherProvider.io) {
        subscribeToContactWork(chatUserId, access)
    }

    override fun disconnect() {
        // Observation is stopped first so later presence updates cannot refill the set. The empty
        // viewed call then clears newContactsOnline. setOnlineStatus only launches its work, so
        // that work can run after tinode.disconnect.
        startObserveNewContacts(false)
        setViewedNewContacts(setOf())
        setOnlineStatus(false)
        tinode.disconnect()
    }

    override fun hideTinodeContact(chatUserId: String, isHidden: Boolean) {
        SLRLog.i(TAG, "hideTinodeContact $chatUserId $isHidden")
        if (isHidden) {
            contactsHidden += chatUserId
        } else {
            contactsHidden -= chatUserId
        }
    }

    override fun isTinodeContactHidden(chatUserId: String): Boolean {
        return chatUserId in contactsHidden
    }

    override suspend fun mergeTinodeContacts(contacts: List<TinodeContact>) {
        database.tinodeContactDao().mergeContacts(contacts)
    }

    /**
     * Each access asks the DAO again and returns a new flow.
     */
    override val allTinodeContacts: Flow<List<TinodeContact>>
        get() = database.tinodeContactDao().getAllTinodeContacts()

    override fun queryTinodeContacts(query: String): Flow<List<TinodeContact>> {
        // flowOn moves the DAO flow's upstream work onto the IO dispatcher.
        return database.tinodeContactDao().getContactsByName(query).flowOn(dispatcherProvider.io)
    }

    override suspend fun setVisibleStatus(visible: Boolean): Result<Boolean> = withContext(dispatcherProvider.io) {
        // Failures are logged and returned as a failed Result instead of being thrown.
        runCatching {
            tinode.setPresenceEnabled(visible)
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    override suspend fun syncTinodeContacts(
        actual: List<TinodeContact>,
        invalidIds: Set<String>,
        deletedIds: Set<String>,
    ) {
        // Invalid ids are only hidden in memory, not removed from the database. Deletes then run
        // before saves.
        invalidIds.forEach {
            hideTinodeContact(it, true)
        }
        database.tinodeContactDao().apply {
            if (deletedIds.isNotEmpty()) {
                deleteContactsByIds(deletedIds.toList())
            }
            if (actual.isNotEmpty()) {
                saveContacts(actual)
            }
        }
    }

    override suspend fun resetTinodeContactPresences() {
        database.tinodeContactDao().setTinodeContactPresences(false)
    }

    private companion object {
        const val TAG = "TinodeContactRepoImpl"
    }
}
