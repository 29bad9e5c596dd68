/*
 * Selector that reads the refresh flag from the current state.
 */
package io.melsator.sdk.twitter

internal class IsRefreshingSelector : SuspendFun1<State, Boolean> {

    override suspend fun invoke(state: State) = state.isRefreshing
}
