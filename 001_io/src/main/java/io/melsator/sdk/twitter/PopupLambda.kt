/*
 * Suspend selector returning a State's nullable showPopup flag unchanged.
 */
package io.melsator.sdk.twitter

internal class PopupLambda : suspend (State) -> Boolean? {
    override suspend fun invoke(state: State): Boolean? = state.showPopup
}
