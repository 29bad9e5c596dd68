/*
 * Matches the device's phone contacts against the server's fnd topic and subscribes to newly found
 * peer-to-peer users. syncContacts switches to the IO dispatcher and reads phone contacts. It
 * sends their formatted numbers to fnd, keeps results that have an external id, merges them into
 * the local store, then subscribes to each p2p result not already stored. Any exception is caught
 * and logged, and the call returns false.
 */
package io.melsator.sdk.usecases

import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.OtherUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

private const val TAG = "SyncContactsUseCase"

internal class SyncContactsUseCase(
    private val phoneContactsRepo: PhoneContactRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val tinode: TinodeService,
    private val session: Session,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) {

    /**
     * Returns true when sync is disabled, when fnd finds nothing new, or after subscribing; it
     * returns false only if a step threw.
     */
    suspend fun syncContacts() = withContext(coroutineDispatcherProvider.io) {
        SLRLog.d(TAG, " syncContacts start")
        val result = runCatching {
            val contacts = phoneContactsRepo.fetchPhoneContacts()
            // Phone contacts are fetched before this check, so a disabled sync still reads them;
            // the early return skips the finish log and yields true.
            if (!session.isPhoneContactsSyncEnabled) {
                return@withContext true
            }
            SLRLog.d(TAG, " prepare phone contacts=$contacts")
            tinode.subscribeToFnd()
            // Builds one list per contact rather than a flat list, removing duplicates before
            // formatting, so raw numbers ["A","A","B"] become two formatted numbers.
            var phoneNumbers = contacts.map { contact ->
                contact.phoneNumbers.distinct().map { phone ->
                    OtherUtils.formatPhoneNumber(phone)
                }
            }
            SLRLog.d(TAG, " prepare phone numbers=$phoneNumbers")
            val sentNumbersResult = tinode.setFndTopicPhoneNumbers(phoneNumbers)
            SLRLog.d(TAG, " send numbers to fnd $sentNumbersResult")
            var fndContacts =
                tinode.getFndContacts().filter { it.externalId != null && it.deletedAt == 0L }
            SLRLog.d(TAG, " get contacts from fnd $fndContacts")
            // Returning here ends runCatching normally, so the call still reports success.
            if (fndContacts.isEmpty()) {
                return@runCatching
            }
            tinodeContactRepo.mergeTinodeContacts(fndContacts)

            // first() suspends for one emission of the query flow and then stops collecting.
            var existingTinodeContacts = tinodeContactRepo.queryTinodeContacts("").first()
            var exists = existingTinodeContacts.map { it.chatUserId }
            // only p2p contacts that are not stored locally yet
            var newFndContacts = fndContacts.filter { contact ->
                contact.chatUserId.isP2PTopic() && !exists.contains(contact.chatUserId)
            }
            if (newFndContacts.isEmpty()) {
                return@runCatching
            }
            SLRLog.d(TAG, " new contacts from fnd =$newFndContacts")
            newFndContacts.forEach { contact ->
                tinode.subscribeToTopic(contact.chatUserId, null)
            }
        }
        result.fold(
            onSuccess = {
            },
            onFailure = {
                SLRLog.e(TAG, "syncContacts failed error=$it")
            }
        )
        SLRLog.d(TAG, " syncContacts finish result=${result.isSuccess}")
        result.isSuccess
    }

}
