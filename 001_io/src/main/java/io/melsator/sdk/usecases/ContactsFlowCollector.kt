/*
 * Casts each untyped upstream value to a contact list and forwards a filtered copy downstream.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.FlowCollector

internal class ContactsFlowCollector(
    private val collector: FlowCollector<List<TinodeContact>>,
    private val useCase: SyncTopicsUseCase
) : FlowCollector<Any?> {

    // Keeps online contacts other than the current user
    override suspend fun emit(value: Any?) {
        // A value that is not a List fails this cast, and the session user id is read again for
        // each element.
        collector.emit((value as List<TinodeContact>)
            .filter { it.online && it.chatUserId != useCase.session.tinodeUserId })
    }
}
