/*
 * Declares the contract for reading odds data. Suspending calls load leagues, paged games,
 * futures, and a game's odds and props, each wrapped in a Result. Non-suspending subscription
 * calls return flows.
 */
package io.melsator.sdk.repository.odds

import androidx.paging.PagingData
import io.melsator.sdk.model.odds.Future
import io.melsator.sdk.model.odds.Futures
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.GameOddsResult
import io.melsator.sdk.model.odds.League
import io.melsator.sdk.odds.OddsData
import kotlinx.coroutines.flow.Flow

interface OddsRepo {

    suspend fun loadLeagues(): Result<List<League>>

    /**
     * On success this yields a flow of PagingData of games, with pageSize given for paging.
     */
    suspend fun loadGames(
        league: League?,
        pageSize: Int,
    ): Result<Flow<PagingData<Game>>>

    /**
     * The league defaults to null, so callers may omit it.
     */
    suspend fun loadFutures(
        league: League? = null,
    ): Result<Futures>

    suspend fun loadGameOdds(
        game: Game,
    ): Result<GameOddsResult>

    suspend fun loadGameProps(
        game: Game,
    ): Result<List<OddsData>>

    /**
     * Subscriptions are not suspending; each returns the flow of the live updates.
     */
    fun subscribeOnGames(): Result<Flow<List<Game>>>
    fun subscribeOnOdds(game: Game): Result<Flow<GameOddsResult>>
    fun subscribeOnProps(game: Game): Result<Flow<List<OddsData>>>
    /**
     * Unlike loadFutures, the futures subscription takes a non-null league.
     */
    fun subscribeOnFutures(league: League): Result<Flow<List<Future>>>
}
