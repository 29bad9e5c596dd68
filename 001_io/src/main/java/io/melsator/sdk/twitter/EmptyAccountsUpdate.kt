/*
 * Reducer marking the accounts as empty and ending any refresh.
 */
package io.melsator.sdk.twitter

internal object EmptyAccountsUpdate : StateUpdate {

    override fun invoke(state: State) = state.copy(
        hasEmptyAccounts = true,
        isRefreshing = false
    )
}
