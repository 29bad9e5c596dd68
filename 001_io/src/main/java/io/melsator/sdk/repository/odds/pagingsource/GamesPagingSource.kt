package io.melsator.sdk.repository.odds.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import io.melsator.sdk.model.odds.Game

/**
 * Pages are numbered from 0 and each key asks loadList for one page of at most pageSize games.
 */
class GamesPagingSource(
    private val pageSize: Int,
    private val loadList: suspend (pageKey: Int) -> List<Game>,
) : PagingSource<Int, Game>() {

    /**
     * Returns the key of the page closest to the anchor item position, so a refresh starts at that
     * page.
     */
    override fun getRefreshKey(state: PagingState<Int, Game>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Game> {
        val pageKey = params.key ?: 0
        // A failed load is the pager's error state, from which it can retry, not an empty last page
        val items = runCatching { loadList(pageKey) }.getOrElse { return LoadResult.Error(it) }

        // Page 0 is the first page, so nothing is loaded before it.
        val prevKey = if (pageKey == 0) null else pageKey - 1
        // A short page means there is nothing more to load
        val nextKey = if (items.size < pageSize) null else pageKey + 1

        return LoadResult.Page(
            data = items,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }
}
