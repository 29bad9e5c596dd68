/*
 * Serves the history list as a single page. Load reuses the first page held in the shared
 * HistoryCache, or fetches it with loadHistory and stores it there. Later loads then reuse it
 * until the cache is cleared.
 */
package io.melsator.sdk.repository.games.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import io.melsator.sdk.model.games.HistoryItem

internal class HistoryPagingSource(
	private val cache: HistoryCache,
	private val pageSize: Int,
	private val loadHistory: suspend (Int) -> List<HistoryItem>
) : PagingSource<Int, HistoryItem>() {

	override fun getRefreshKey(state: PagingState<Int, HistoryItem>): Int? = null

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HistoryItem> {
		val anchor = params.key ?: 0

		// Trying to fetch the first page from cache.
		var items = cache.getFirstPage()
		if (items == null) {
			// Load page items.
			items = loadHistory(anchor)
			cache.addFirstPage(items)
		}
		// Null keys end paging after this one page. toList copies the cached items, so later cache
		// edits leave the emitted page unchanged.
		return LoadResult.Page(
			data = items.toList(),
			prevKey = null,
			nextKey = null
		)
	}
}
