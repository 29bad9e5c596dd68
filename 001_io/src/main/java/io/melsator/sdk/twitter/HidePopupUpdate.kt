/*
 * Reducer that clears the popup flag and leaves other state unchanged.
 */
package io.melsator.sdk.twitter

internal object HidePopupUpdate : StateUpdate {

    override fun invoke(state: State) = state.copy(
        showPopup = false
    )
}
