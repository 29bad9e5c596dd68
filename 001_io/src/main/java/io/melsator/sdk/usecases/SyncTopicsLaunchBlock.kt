/*
 * Starts three concurrent coroutines in the caller's scope, each running a sync action over one
 * list (watch parties, chats or contacts) with the same shared SyncTopicsUseCase.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class SyncTopicsLaunchBlock(
    private val watchParties: List<Topic>,
    private val useCase: SyncTopicsUseCase,
    private val chats: List<Topic>,
    private val contacts: List<TinodeContact>
) {

    suspend fun invoke(
        scope: CoroutineScope
    ) {
        if (!scope.isActive) {
            // do not start coroutines if `scope` is not active
            return
        }

        // Each launch returns at once, so invoke finishes before any sync does; whether one
        // failing sync cancels the others depends on the Job in the given scope.
        scope.launchSyncWatchParties()
        scope.launchSyncChats()
        scope.launchSyncContacts()
    }

    private fun CoroutineScope.launchSyncWatchParties() {
        launch {
            SyncWatchPartiesAction(watchParties, useCase).execute()
        }
    }

    private fun CoroutineScope.launchSyncChats() {
        launch {
            SyncChatsAction(chats, useCase).execute()
        }
    }

    /**
     * Runs in the same scope as the other two launches, so cancelling that scope also stops the
     * contact sync.
     */
    private fun CoroutineScope.launchSyncContacts() {
        launch {
            SyncContactsAction(contacts, useCase).execute()
        }
    }
}
