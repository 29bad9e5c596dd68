// Stand-in backend of 001_io: sports events (schedules, summaries, statistics, standings) from the data file.
package melsatorserver;

import com.google.gson.JsonObject;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import melsatorserver.proto.com.melsator.sports.common.EventSummary;
import melsatorserver.proto.com.melsator.sports.events.BoxscoreRequest;
import melsatorserver.proto.com.melsator.sports.events.BoxscoreResponse;
import melsatorserver.proto.com.melsator.sports.events.DemoEvent;
import melsatorserver.proto.com.melsator.sports.events.DemoListRequest;
import melsatorserver.proto.com.melsator.sports.events.DemoListResponse;
import melsatorserver.proto.com.melsator.sports.events.EventType;
import melsatorserver.proto.com.melsator.sports.events.EventsGrpc;
import melsatorserver.proto.com.melsator.sports.events.LastGamesRequest;
import melsatorserver.proto.com.melsator.sports.events.LastGamesResponse;
import melsatorserver.proto.com.melsator.sports.events.LineupRequest;
import melsatorserver.proto.com.melsator.sports.events.LineupResponse;
import melsatorserver.proto.com.melsator.sports.events.PlayByPlayRequest;
import melsatorserver.proto.com.melsator.sports.events.PlayByPlayResponse;
import melsatorserver.proto.com.melsator.sports.events.RetrieveEventIdRequest;
import melsatorserver.proto.com.melsator.sports.events.RetrieveEventIdResponse;
import melsatorserver.proto.com.melsator.sports.events.ScheduleDatesRequest;
import melsatorserver.proto.com.melsator.sports.events.ScheduleDatesResponse;
import melsatorserver.proto.com.melsator.sports.events.ScheduleRequest;
import melsatorserver.proto.com.melsator.sports.events.ScheduleResponse;
import melsatorserver.proto.com.melsator.sports.events.ScheduleResponseData;
import melsatorserver.proto.com.melsator.sports.events.StandingsRequest;
import melsatorserver.proto.com.melsator.sports.events.StandingsResponse;
import melsatorserver.proto.com.melsator.sports.events.SummaryRequest;
import melsatorserver.proto.com.melsator.sports.events.SummaryResponse;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import static melsatorserver.MelsatorServer.reply;

/**
 * Each entry of the data file's "events" holds id, externalId, type (EventType), summary (EventSummary) and, as the
 * event has them, scores (ScheduleResponseData.Attributes), statistics (SummaryResponse...SummaryResponseAttributes),
 * boxscore, playByPlay, lineup, lastGames (the Attributes of those responses) and demo (DemoEvent). "standings" maps
 * a league to StandingsResponse...StandingsResponseAttributes. Attributes with an unset summary get the event's.
 */
final class Sports extends EventsGrpc.EventsImplBase {
    private final Data data;

    Sports(Data data) {
        this.data = data;
    }

    private JsonObject event(long id) {
        for (JsonObject e : data.list("events")) {
            if (e.get("id").getAsLong() == id) return e;
        }
        throw Status.NOT_FOUND.withDescription("Event " + id + " not found.").asRuntimeException();
    }

    private static EventSummary summary(JsonObject event) {
        EventSummary summary = Data.message(event, "summary", EventSummary.newBuilder());
        return summary.getId() != 0 ? summary : summary.toBuilder().setId(event.get("id").getAsLong()).build();
    }

    private static EventType type(JsonObject event) {
        return EventType.valueOf(Data.string(event, "type"));
    }

    /** The event's part, with the event's summary put into an unset summary field. */
    @SuppressWarnings("unchecked")
    private static <T extends Message> T part(JsonObject event, String name, Message.Builder builder) {
        Message.Builder b = ((Message) Data.message(event, name, builder)).toBuilder();
        FieldDescriptor field = b.getDescriptorForType().findFieldByName("summary");
        if (field != null && field.getMessageType() == EventSummary.getDescriptor() && !b.hasField(field)) {
            b.setField(field, summary(event));
        }
        return (T) b.build();
    }

    private static <T> List<T> page(List<T> all, int page, int pageSize) {
        if (pageSize <= 0) return all;
        int from = (Math.max(page, 1) - 1) * pageSize;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private List<JsonObject> inLeague(String league) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject e : data.list("events")) {
            if (league.isEmpty() || summary(e).getLeague().equals(league)) events.add(e);
        }
        events.sort(Comparator.comparing(e -> summary(e).getScheduled()));
        return events;
    }

    @Override
    public void schedule(ScheduleRequest request, StreamObserver<ScheduleResponse> out) {
        List<ScheduleResponseData> found = new ArrayList<>();
        for (JsonObject e : inLeague(request.getFilter().getLeague())) {
            if (!summary(e).getScheduled().startsWith(request.getFilter().getDate())) continue;
            ScheduleResponseData.Attributes attributes = part(e, "scores", ScheduleResponseData.Attributes.newBuilder());
            found.add(ScheduleResponseData.newBuilder().setId(e.get("id").getAsLong()).setType(type(e)).setAttributes(attributes).build());
        }
        reply(out, ScheduleResponse.newBuilder()
                .addAllData(page(found, request.getPagination().getPage(), request.getPagination().getPageSize())).build());
    }

    @Override
    public void scheduleDates(ScheduleDatesRequest request, StreamObserver<ScheduleDatesResponse> out) {
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject e : inLeague(request.getFilter().getLeague())) {
            String scheduled = summary(e).getScheduled();
            if (scheduled.length() >= 10) dates.add(scheduled.substring(0, 10));
        }
        reply(out, ScheduleDatesResponse.newBuilder().addAllData(dates).build());
    }

    @Override
    public void demoList(DemoListRequest request, StreamObserver<DemoListResponse> out) {
        List<DemoEvent> demos = new ArrayList<>();
        for (JsonObject e : data.list("events")) {
            if (!e.has("demo")) continue;
            DemoEvent demo = Data.message(e, "demo", DemoEvent.newBuilder());
            DemoEvent.Builder b = demo.toBuilder();
            if (b.getId() == 0) b.setId(e.get("id").getAsLong());
            if (b.getScheduled().isEmpty()) b.setScheduled(summary(e).getScheduled());
            if (b.getScheduled().startsWith(request.getFilter().getDate())) demos.add(b.build());
        }
        if (request.getSort().getField().equals("scheduled")) {
            Comparator<DemoEvent> order = Comparator.comparing(DemoEvent::getScheduled);
            demos.sort("DESC".equalsIgnoreCase(request.getSort().getOrder()) ? order.reversed() : order);
        }
        DemoListResponse.Builder response = DemoListResponse.newBuilder();
        for (DemoEvent demo : demos) {
            response.addData(DemoListResponse.ResponseData.newBuilder()
                    .setAttributes(DemoListResponse.ResponseData.Attributes.newBuilder().setCommon(demo)));
        }
        reply(out, response.build());
    }

    @Override
    public void retrieveEventId(RetrieveEventIdRequest request, StreamObserver<RetrieveEventIdResponse> out) {
        for (JsonObject e : data.list("events")) {
            if (Data.string(e, "externalId").equals(request.getId()) || e.get("id").getAsString().equals(request.getId())) {
                reply(out, RetrieveEventIdResponse.newBuilder()
                        .setData(RetrieveEventIdResponse.ResponseData.newBuilder().setId(e.get("id").getAsLong())).build());
                return;
            }
        }
        throw Status.NOT_FOUND.withDescription("Event " + request.getId() + " not found.").asRuntimeException();
    }

    @Override
    public void summary(SummaryRequest request, StreamObserver<SummaryResponse> out) {
        JsonObject e = event(request.getId());
        SummaryResponse.ResponseData.SummaryResponseAttributes attributes =
                part(e, "statistics", SummaryResponse.ResponseData.SummaryResponseAttributes.newBuilder());
        reply(out, SummaryResponse.newBuilder().setData(SummaryResponse.ResponseData.newBuilder()
                .setType(type(e)).setAttributes(attributes)).build());
    }

    @Override
    public void boxscore(BoxscoreRequest request, StreamObserver<BoxscoreResponse> out) {
        BoxscoreResponse.ResponseData.Attributes attributes =
                part(event(request.getId()), "boxscore", BoxscoreResponse.ResponseData.Attributes.newBuilder());
        reply(out, BoxscoreResponse.newBuilder().setData(BoxscoreResponse.ResponseData.newBuilder().setAttributes(attributes)).build());
    }

    @Override
    public void lineup(LineupRequest request, StreamObserver<LineupResponse> out) {
        JsonObject e = event(request.getId());
        LineupResponse.ResponseData.Attributes attributes = part(e, "lineup", LineupResponse.ResponseData.Attributes.newBuilder());
        reply(out, LineupResponse.newBuilder().setData(LineupResponse.ResponseData.newBuilder()
                .setType(type(e)).setAttributes(attributes)).build());
    }

    @Override
    public void lastGames(LastGamesRequest request, StreamObserver<LastGamesResponse> out) {
        JsonObject e = event(request.getId());
        LastGamesResponse.ResponseData.Attributes attributes = part(e, "lastGames", LastGamesResponse.ResponseData.Attributes.newBuilder());
        reply(out, LastGamesResponse.newBuilder().setData(LastGamesResponse.ResponseData.newBuilder()
                .setType(type(e)).setAttributes(attributes)).build());
    }

    /** Pages each sport's statistics by the request's pagination (page from 1); no pagination gives them all. */
    @Override
    public void playByPlay(PlayByPlayRequest request, StreamObserver<PlayByPlayResponse> out) {
        JsonObject e = event(request.getId());
        PlayByPlayResponse.ResponseData.Attributes all = part(e, "playByPlay", PlayByPlayResponse.ResponseData.Attributes.newBuilder());
        Message.Builder paged = all.toBuilder();
        for (FieldDescriptor sport : all.getDescriptorForType().getFields()) {
            if (!all.hasField(sport)) continue;
            Message.Builder sportBuilder = ((Message) all.getField(sport)).toBuilder();
            FieldDescriptor statistics = sportBuilder.getDescriptorForType().findFieldByName("statistics");
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) sportBuilder.getField(statistics);
            List<Object> window = new ArrayList<>(page(items, request.getPagination().getPage(), request.getPagination().getPageSize()));
            sportBuilder.clearField(statistics);
            for (Object item : window) sportBuilder.addRepeatedField(statistics, item);
            paged.setField(sport, sportBuilder.build());
        }
        reply(out, PlayByPlayResponse.newBuilder().setData(PlayByPlayResponse.ResponseData.newBuilder()
                .setType(type(e)).setAttributes((PlayByPlayResponse.ResponseData.Attributes) paged.build())).build());
    }

    @Override
    public void standings(StandingsRequest request, StreamObserver<StandingsResponse> out) {
        JsonObject standings = data.object("standings");
        if (!standings.has(request.getLeague())) {
            throw Status.NOT_FOUND.withDescription("No standings for " + request.getLeague() + ".").asRuntimeException();
        }
        StandingsResponse.ResponseData.StandingsResponseAttributes attributes =
                Data.message(standings, request.getLeague(), StandingsResponse.ResponseData.StandingsResponseAttributes.newBuilder());
        reply(out, StandingsResponse.newBuilder().setData(StandingsResponse.ResponseData.newBuilder().setAttributes(attributes)).build());
    }
}
