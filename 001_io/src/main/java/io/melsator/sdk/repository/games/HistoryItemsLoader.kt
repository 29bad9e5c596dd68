/*
 * Fetches one page of history items from the games repository, always asking for 25 items.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.HistoryItem

internal class HistoryItemsLoader(
    private val repo: GamesRepoImpl
) : suspend (Int) -> List<HistoryItem> {
    override suspend fun invoke(page: Int) = repo.loadHistoryItems(page, 25)
}
