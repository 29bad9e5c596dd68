/*
 * A singleton StateUpdate; invoking it returns a copied State, so the state passed in stays
 * unchanged.
 */
package io.melsator.sdk.twitter

/**
 * A failed load ends both the loading and the refreshing state; the items already shown stay.
 */
internal object TweetsErrorUpdate : StateUpdate {

    override fun invoke(state: State) = state.copy(
        isLoading = false,
        isRefreshing = false
    )
}
