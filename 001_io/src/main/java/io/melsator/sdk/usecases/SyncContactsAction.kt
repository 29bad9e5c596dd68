/*
 * Syncs a batch of contacts by giving the use case a mutable copy, then turns on observing of new
 * contacts in the contact repository.
 */
package io.melsator.sdk.usecases

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class SyncContactsAction(
    private val contacts: List<TinodeContact>,
    private val useCase: SyncTopicsUseCase
) {

    suspend fun execute() {
        SLRLog.d("SyncTopicsUseCase", "syncTopics contacts=${contacts.size}")
        useCase.proceedContacts(contacts.toMutableList())

        // This runs only after proceedContacts has returned.
        useCase.tinodeContactRepo.startObserveNewContacts(true)

        SLRLog.d("SyncTopicsUseCase", "syncTopics contacts end")
    }
}
