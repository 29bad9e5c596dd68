/*
 * Writes each authorization flag into view state, and only when the flag is true also calls
 * processCreateSoloWpNotification after that update.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector

internal class AuthChangesCollector(
    private val model: MelsaTorViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        model.updateState(reducer = AuthorizedStateUpdate(value))
        if (value) model.processCreateSoloWpNotification()
    }

}
