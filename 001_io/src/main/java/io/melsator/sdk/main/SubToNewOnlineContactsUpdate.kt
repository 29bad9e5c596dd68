/*
 * Reducer that stores only the size of the given set in counters.onlineContacts, so an empty set
 * gives zero.
 */
package io.melsator.sdk.main

internal class SubToNewOnlineContactsUpdate(
    private val onlineContacts: Set<String>,
) : (State) -> State {

    override fun invoke(state: State): State {

        return state.copy(
            counters = state.counters.copy(
                onlineContacts = onlineContacts.size,
            )
        )
    }
}
