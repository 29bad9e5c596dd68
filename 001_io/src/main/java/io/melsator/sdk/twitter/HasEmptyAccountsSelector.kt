/*
 * Selector that reads the empty-accounts flag, which may be null.
 */
package io.melsator.sdk.twitter

internal class HasEmptyAccountsSelector : SuspendFun1<State, Boolean?> {

    override suspend fun invoke(state: State) = state.hasEmptyAccounts
}
