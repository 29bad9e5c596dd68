package io.melsator.sdk.repository.odds

import androidx.paging.PagingSource
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.League
import io.melsator.sdk.repository.odds.pagingsource.GamesPagingSource

/**
 * Creates a [GamesPagingSource] whose page loader fetches pages of the
 * given league's games from the repository.
 */
internal class GamesPagingSourceFactory(
    private val pageSize: Int,
    private val impl: OddsRepoImpl,
    private val league: League?,
) : Function0<PagingSource<Int, Game>> {
    /**
     * Each call builds a fresh source, because an invalidated PagingSource cannot be reused. Every
     * page loads with the same pageSize.
     */
    override fun invoke(): PagingSource<Int, Game> =
        GamesPagingSource(
            pageSize,
            { page ->
                impl.loadGamesPage(league, page, pageSize)
            },
        )
}
