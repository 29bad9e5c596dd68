/*
 * Selector that reads the loading flag from the current state.
 */
package io.melsator.sdk.twitter

internal class IsLoadingSelector : SuspendFun1<State, Boolean> {

    override suspend fun invoke(state: State) = state.isLoading
}
