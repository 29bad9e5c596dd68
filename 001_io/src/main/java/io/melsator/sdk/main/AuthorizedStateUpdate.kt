/*
 * Reducer that copies the state with userLoggedIn set to the given flag.
 */
package io.melsator.sdk.main

internal class AuthorizedStateUpdate(private val authorized: Boolean) : (State) -> State {

    override operator fun invoke(p1: State) = p1.copy(
        userLoggedIn = authorized
    )
}
