/*
 * Pages the leaderboard by passing the page key (0 when absent) and pageSize to loadLeaders.
 * Paging continues only when canLoadMore is true.
 */
package io.melsator.sdk.repository.games.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import io.melsator.sdk.model.games.LeaderboardLeader

internal class LeadersPagingSource(
	private val canLoadMore: Boolean,
	private val pageSize: Int,
	private val loadLeaders: suspend (start: Int, limit: Int) -> List<LeaderboardLeader>
) : PagingSource<Int, LeaderboardLeader>() {

	override fun getRefreshKey(state: PagingState<Int, LeaderboardLeader>): Int? = null

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LeaderboardLeader> {
		val anchor = params.key ?: 0
		val items = loadLeaders(anchor, pageSize)
		// A full page means more may follow: with pageSize 20, key 2 returning 20 items gives
		// nextKey 3, while 15 items gives null.
		return LoadResult.Page(
			data = items,
			prevKey = if (canLoadMore && anchor != 0) anchor else null,
			nextKey = if (canLoadMore && items.size >= pageSize) anchor + 1 else null
		)
	}
}
