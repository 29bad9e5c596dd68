/*
 * Relays each collected contact to the view model's event channel as an ArrivedContact view event.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.FlowCollector

internal class ArrivingContactsCollector (
    private val model: MelsaTorViewModel
) : FlowCollector<TinodeContact> {

    override suspend fun emit(value: TinodeContact) {
        // trySend never suspends, and its failure result is ignored here.
        model._viewEvents.trySend(ArrivedContact(value))
    }
}
