/*
 * Builds a reducer from a query string, and that reducer stores the query in the State's
 * searchQuery.
 */
package io.melsator.sdk.whoswatching

internal class SearchQueryState(private val query: String) : (State) -> State {
    override fun invoke(state: State): State = state.copy(searchQuery = query)
}
