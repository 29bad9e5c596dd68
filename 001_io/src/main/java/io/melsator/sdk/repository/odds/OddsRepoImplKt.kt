/*
 * Loads odds data from the sports data gRPC client over the shared managed channel and maps the
 * responses to domain models. Each one-off load switches to the io dispatcher, makes a unary call
 * inside runCatching, and logs any failure before returning it as a Result. Paged games go through
 * a Pager whose source factory receives this repository and calls back into loadGamesPage. Each
 * subscription wraps the server stream in a mapping flow, adds an error handler with catch, and
 * moves upstream work to io with flowOn. Its Result only holds failures thrown while the flow is
 * being built, not errors raised later during collection.
 */
package io.melsator.sdk.repository.odds

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.melsator.sportsdata.client.ClientGrpc
import com.melsator.sportsdata.client.GetFuturesRequest
import com.melsator.sportsdata.client.GetGameRequest
import com.melsator.sportsdata.client.GetGamesRequest
import com.melsator.sportsdata.client.GetLeaguesRequest
import com.melsator.sportsdata.client.SubscribeGamesRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.odds.Future
import io.melsator.sdk.model.odds.Futures
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.GameOddsResult
import io.melsator.sdk.model.odds.League
import io.melsator.sdk.model.odds.toDomain
import io.melsator.sdk.model.odds.toOddsResults
import io.melsator.sdk.model.odds.toProto
import io.melsator.sdk.odds.OddsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Used by every log call in this class; PropsErrorLogger writes the same text as a literal, so the
 * two must be changed together.
 */
private const val TAG = "OddsRepoImpl"

/**
 * Odds over the sports data client service: one-off loads return a Result, subscriptions return
 * the server stream mapped to domain models, logging and ending on an error.
 */
internal class OddsRepoImpl(
    private val grpcService: GrpcService,
    private val coroutinesDispatcherProvider: SLRCoroutineDispatcherProvider,
) : OddsRepo {

    /**
     * Sends the default request; a failure in the call or in mapping any item is logged and
     * returned as a failed Result.
     */
    override suspend fun loadLeagues(): Result<List<League>> =
        withContext(coroutinesDispatcherProvider.io) {
            runCatching {
                grpcService.managedChannel.unaryRpc(
                    ClientGrpc.getGetLeaguesMethod(),
                    GetLeaguesRequest.getDefaultInstance()
                ).dataList.map { it.attributes.toDomain() }
            }.onFailure { SLRLog.w(TAG, "loadLeagues", it) }
        }

    /**
     * Without a league the pages hold every league's games (league id 0).
     */
    override suspend fun loadGames(league: League?, pageSize: Int): Result<Flow<PagingData<Game>>> {
        // Always succeeds, because building the Pager makes no call; page failures appear in the
        // paging load states once the flow is collected.
        return Result.success(
            Pager(
                config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
                pagingSourceFactory = GamesPagingSourceFactory(pageSize, this, league)
            ).flow
        )
    }

    /**
     * One page of the league's games; a failed page is logged and thrown, so the paging source
     * reports it as a load error instead of an empty last page.
     */
    internal suspend fun loadGamesPage(league: League?, page: Int, pageSize: Int): List<Game> =
        withContext(coroutinesDispatcherProvider.io) {
            runCatching {
                // The page and page size come straight from the paging source, so the server's
                // page numbering must match the factory's.
                grpcService.managedChannel.unaryRpc(
                    ClientGrpc.getGetGamesMethod(),
                    GetGamesRequest.newBuilder()
                        .setLeagueId(league?.id ?: 0)
                        .setPage(page)
                        .setPageSize(pageSize)
                        .build()
                ).dataList.map { it.attributes.toDomain() }
            }.onFailure { SLRLog.w(TAG, "loadGamesPage", it) }
                .getOrThrow()
        }

    override suspend fun loadFutures(league: League?): Result<Futures> =
        withContext(coroutinesDispatcherProvider.io) {
            runCatching {
                val response = grpcService.managedChannel.unaryRpc(
                    ClientGrpc.getGetFuturesMethod(),
                    GetFuturesRequest.newBuilder()
                        .setLeagueId(league?.id ?: 0)
                        .build()
                )
                // The market is always null here; only the list is filled from the response.
                Futures(list = response.dataList.map { it.attributes.toDomain() }, market = null)
            }.onFailure { SLRLog.w(TAG, "loadFutures", it) }
        }

    override suspend fun loadGameOdds(game: Game): Result<GameOddsResult> =
        withContext(coroutinesDispatcherProvider.io) {
            runCatching {
                // The request carries the game id and its sport, so the same game with a different
                // sport is a different request.
                grpcService.managedChannel.unaryRpc(
                    ClientGrpc.getGetGameLineMethod(),
                    game.toRequest()
                ).data.attributes.toOddsResults(game)
            }.onFailure { SLRLog.w(TAG, "loadGameOdds", it) }
        }

    override suspend fun loadGameProps(game: Game): Result<List<OddsData>> =
        withContext(coroutinesDispatcherProvider.io) {
            runCatching {
                grpcService.managedChannel.unaryRpc(
                    ClientGrpc.getGetGameMarketsMethod(),
                    game.toRequest()
                ).let { response ->
                    var props: List<OddsData> = emptyList()
                    // flowOf emits the single unary response, so the collector maps it exactly
                    // once and the lambda stores that one list; an exception from mapping goes to
                    // runCatching.
                    PropsMarketsFlow(flowOf(response), game).collect { props = it }
                    props
                }
            }.onFailure { SLRLog.w(TAG, "loadGameProps", it) }
        }

    /**
     * A stream error goes to the catch handler, and because catch sits above flowOn, both the
     * mapping and the handler run on the io dispatcher.
     */
    override fun subscribeOnGames(): Result<Flow<List<Game>>> = runCatching {
        GamesMappingFlow(
            grpcService.managedChannel.serverStreamingRpc(
                ClientGrpc.getSubscribeGamesMethod(),
                SubscribeGamesRequest.getDefaultInstance()
            )
        )
            .catch(SubscribeOnGamesErrorHandler())
            .flowOn(coroutinesDispatcherProvider.io)
    }

    override fun subscribeOnOdds(game: Game): Result<Flow<GameOddsResult>> = runCatching {
        OddsResultFlow(
            grpcService.managedChannel.serverStreamingRpc(
                ClientGrpc.getSubscribeGameLineMethod(),
                game.toRequest()
            ),
            game
        )
            .catch(SubscribeOnOddsErrorHandler())
            .flowOn(coroutinesDispatcherProvider.io)
    }

    override fun subscribeOnProps(game: Game): Result<Flow<List<OddsData>>> = runCatching {
        // A new logger is made for each subscription; the catch lambda passes it the failing
        // flow's collector and the error.
        val logger = PropsErrorLogger()
        PropsMarketsFlow(
            grpcService.managedChannel.serverStreamingRpc(
                ClientGrpc.getSubscribeGameMarketsMethod(),
                game.toRequest()
            ),
            game
        )
            .catch { logger(this, it) }
            .flowOn(coroutinesDispatcherProvider.io)
    }

    /**
     * The league is required here, whereas loadFutures sends id 0 for a null league; the
     * subscription reuses the same request type.
     */
    override fun subscribeOnFutures(league: League): Result<Flow<List<Future>>> = runCatching {
        FuturesMappingFlow(
            grpcService.managedChannel.serverStreamingRpc(
                ClientGrpc.getSubscribeFuturesMethod(),
                GetFuturesRequest.newBuilder()
                    .setLeagueId(league.id)
                    .build()
            )
        )
            .catch(SubscribeOnFuturesErrorHandler())
            .flowOn(coroutinesDispatcherProvider.io)
    }

    /**
     * Shared by the game line and markets calls and their subscriptions, so any field added here
     * changes all four requests.
     */
    private fun Game.toRequest(): GetGameRequest =
        GetGameRequest.newBuilder()
            .setGameId(id)
            .setSportType(sport.toProto())
            .build()
}
