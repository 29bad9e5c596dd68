/*
 * Pushes each searched Tinode contact list to the use case's channel after a 100 ms pause. The
 * second sort is stable, so name order is kept within the online and offline groups.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class TinodeContactsCollector<T>(
    private val useCase: InviteContactsUseCase
) : FlowCollector<List<TinodeContact>> {
    override suspend fun emit(value: List<TinodeContact>) {
        delay(100)
        // Drops the current user, orders by name, then puts online contacts first
        useCase.tinodeContactsChannel.trySend(value.filterNot {
            it.chatUserId == useCase.session.tinodeUserId
        }.sortedWith(ChatNameComparator())
            .sortedWith(OnlineDescendingComparator()))
    }
}
