/*
 * Stores one query string and, when invoked, returns a State copy whose searchQuery is replaced by
 * that query.
 */
package io.melsator.sdk.messaging.sendmessage

internal class SearchQueryUpdate(
    private val query: String
) {
    operator fun invoke(state: State): State =
        state.copy(searchQuery = query)
}
