/*
 * Turns each set of online contacts into a state update through SubToNewOnlineContactsUpdate.
 */
package io.melsator.sdk.main

internal class SubToNewOnlineContactsHandler(
    private val model: MelsaTorViewModel,
) {
    operator fun invoke(it: Set<String>) {
        model.updateState(SubToNewOnlineContactsUpdate(it))
    }
}
