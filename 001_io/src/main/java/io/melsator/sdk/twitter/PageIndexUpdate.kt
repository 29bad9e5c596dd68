/*
 * Reducer that stores the given page index as is, with no range check.
 */
package io.melsator.sdk.twitter

internal class PageIndexUpdate(
    private val index: Int
) : StateUpdate {

    override fun invoke(state: State) = state.copy(
        pageIndex = index
    )
}
