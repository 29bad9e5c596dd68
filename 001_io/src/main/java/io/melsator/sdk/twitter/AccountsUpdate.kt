/*
 * Reducer swapping in a new account list, dropping loaded items, cursor and refresh flag.
 */
package io.melsator.sdk.twitter

internal class AccountsUpdate(
    private val accounts: List<String>
) : StateUpdate {

    override fun invoke(state: State) = state.copy(
        items = mutableMapOf(),
        accounts = accounts,
        cursor = null,
        isRefreshing = false
    )
}
