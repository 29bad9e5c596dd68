// Stand-in backend of 001_io: the odds screens' sports data (leagues, games with their lines and markets, futures) from the data file.
package melsatorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.Message;
import melsatorserver.proto.com.melsator.sportsdata.client.ClientGrpc;
import melsatorserver.proto.com.melsator.sportsdata.client.GetFuturesRequest;
import melsatorserver.proto.com.melsator.sportsdata.client.GetGameRequest;
import melsatorserver.proto.com.melsator.sportsdata.client.GetGamesRequest;
import melsatorserver.proto.com.melsator.sportsdata.client.GetLeaguesRequest;
import melsatorserver.proto.com.melsator.sportsdata.client.GetLeaguesResponse;
import melsatorserver.proto.com.melsator.sportsdata.client.SubscribeGamesRequest;
import melsatorserver.proto.com.melsator.sportsdata.client.bets.Future;
import melsatorserver.proto.com.melsator.sportsdata.client.bets.FuturesResponse;
import melsatorserver.proto.com.melsator.sportsdata.client.bets.GameLine;
import melsatorserver.proto.com.melsator.sportsdata.client.bets.GameLineResponse;
import melsatorserver.proto.com.melsator.sportsdata.client.bets.GameMarkets;
import melsatorserver.proto.com.melsator.sportsdata.client.bets.GameMarketsResponse;
import melsatorserver.proto.com.melsator.sportsdata.client.games.Game;
import melsatorserver.proto.com.melsator.sportsdata.client.games.GamesListResponse;
import melsatorserver.proto.com.melsator.sportsdata.common.League;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static melsatorserver.MelsatorServer.reply;

/**
 * The data file's "odds" holds "leagues" (Leagues), "games" ({game (Game), line (GameLine), markets (GameMarkets)})
 * and "futures" (a league id to its Futures). The odds are read at start and nothing a client sends changes them, so
 * each subscription sends the current data once and then stays open until the client leaves.
 */
final class Odds extends ClientGrpc.ClientImplBase {
    private final Data data;

    Odds(Data data) {
        this.data = data;
    }

    private JsonObject odds() {
        return data.object("odds");
    }

    private static <T extends Message> T item(JsonElement e, Message.Builder builder) {
        JsonObject holder = new JsonObject();
        holder.add("item", e);
        return Data.message(holder, "item", builder);
    }

    /** The games of a league (0: of every league), by start date. */
    private List<Game> games(int leagueId) {
        List<Game> list = new ArrayList<>();
        for (JsonObject entry : Data.list(odds(), "games")) {
            Game g = Data.message(entry, "game", Game.newBuilder());
            if (leagueId == 0 || g.getLeagueId() == leagueId) list.add(g);
        }
        list.sort(Comparator.comparing(Game::getStartDate));
        return list;
    }

    private JsonObject game(int id) {
        for (JsonObject entry : Data.list(odds(), "games")) {
            if (((Game) Data.message(entry, "game", Game.newBuilder())).getId() == id) return entry;
        }
        throw Status.NOT_FOUND.withDescription("Game " + id + " not found.").asRuntimeException();
    }

    private static GamesListResponse gamesList(List<Game> games) {
        GamesListResponse.Builder response = GamesListResponse.newBuilder();
        for (Game g : games) response.addData(GamesListResponse.GamesListResponseData.newBuilder().setAttributes(g));
        return response.build();
    }

    /** The futures of a league (0: of every league). */
    private FuturesResponse futures(int leagueId) {
        FuturesResponse.Builder response = FuturesResponse.newBuilder();
        JsonObject all = odds().has("futures") ? odds().getAsJsonObject("futures") : new JsonObject();
        for (Map.Entry<String, JsonElement> league : all.entrySet()) {
            if (leagueId != 0 && !league.getKey().equals(Integer.toString(leagueId))) continue;
            for (JsonElement e : league.getValue().getAsJsonArray()) {
                response.addData(FuturesResponse.FuturesResponseData.newBuilder().setAttributes((Future) item(e, Future.newBuilder())));
            }
        }
        return response.build();
    }

    private GameLineResponse line(GetGameRequest request) {
        GameLine line = Data.message(game(request.getGameId()), "line", GameLine.newBuilder());
        return GameLineResponse.newBuilder().setData(GameLineResponse.GameLineResponseData.newBuilder().setAttributes(line)).build();
    }

    private GameMarketsResponse markets(GetGameRequest request) {
        GameMarkets markets = Data.message(game(request.getGameId()), "markets", GameMarkets.newBuilder());
        return GameMarketsResponse.newBuilder().setData(GameMarketsResponse.GameMarketsResponseData.newBuilder().setAttributes(markets)).build();
    }

    @Override
    public void getLeagues(GetLeaguesRequest request, StreamObserver<GetLeaguesResponse> out) {
        GetLeaguesResponse.Builder response = GetLeaguesResponse.newBuilder();
        for (JsonObject e : Data.list(odds(), "leagues")) {
            response.addData(GetLeaguesResponse.GetLeaguesResponseData.newBuilder().setAttributes((League) item(e, League.newBuilder())));
        }
        reply(out, response.build());
    }

    /** Pages from 0; no page size gives them all. */
    @Override
    public void getGames(GetGamesRequest request, StreamObserver<GamesListResponse> out) {
        List<Game> all = games(request.getLeagueId());
        int size = request.getPageSize() > 0 ? request.getPageSize() : all.size();
        int from = Math.min(all.size(), Math.max(request.getPage(), 0) * size);
        reply(out, gamesList(all.subList(from, Math.min(all.size(), from + size))));
    }

    @Override
    public void getFutures(GetFuturesRequest request, StreamObserver<FuturesResponse> out) {
        reply(out, futures(request.getLeagueId()));
    }

    @Override
    public void getGameLine(GetGameRequest request, StreamObserver<GameLineResponse> out) {
        reply(out, line(request));
    }

    @Override
    public void getGameMarkets(GetGameRequest request, StreamObserver<GameMarketsResponse> out) {
        reply(out, markets(request));
    }

    /** Sends every league's games; the stream stays open. */
    @Override
    public void subscribeGames(SubscribeGamesRequest request, StreamObserver<GamesListResponse> out) {
        out.onNext(gamesList(games(0)));
    }

    @Override
    public void subscribeFutures(GetFuturesRequest request, StreamObserver<FuturesResponse> out) {
        out.onNext(futures(request.getLeagueId()));
    }

    @Override
    public void subscribeGameLine(GetGameRequest request, StreamObserver<GameLineResponse> out) {
        out.onNext(line(request));
    }

    @Override
    public void subscribeGameMarkets(GetGameRequest request, StreamObserver<GameMarketsResponse> out) {
        out.onNext(markets(request));
    }
}
