// Stand-in backend of 001_io: the interactive feed (questions, factoids, answers, votes) and leaderboards of each event.
package melsatorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import melsatorserver.proto.com.melsator.interactive.common.ExtendedQuestion;
import melsatorserver.proto.com.melsator.interactive.common.ExtendedQuestionAnswer;
import melsatorserver.proto.com.melsator.interactive.common.Question;
import melsatorserver.proto.com.melsator.interactive.common.QuestionAnswer;
import melsatorserver.proto.com.melsator.interactive.common.QuestionStatus;
import melsatorserver.proto.com.melsator.interactive.common.QuestionType;
import melsatorserver.proto.com.melsator.interactive.feed.FeedGrpc;
import melsatorserver.proto.com.melsator.interactive.feed.FeedItemAttributes;
import melsatorserver.proto.com.melsator.interactive.feed.FeedListRequest;
import melsatorserver.proto.com.melsator.interactive.feed.FeedListResponse;
import melsatorserver.proto.com.melsator.interactive.feed.FeedQuestionResult;
import melsatorserver.proto.com.melsator.interactive.feed.GetQuestionRequest;
import melsatorserver.proto.com.melsator.interactive.feed.GetQuestionResponse;
import melsatorserver.proto.com.melsator.interactive.feed.GetRequest;
import melsatorserver.proto.com.melsator.interactive.feed.GetResponse;
import melsatorserver.proto.com.melsator.interactive.feed.InteractiveFeed;
import melsatorserver.proto.com.melsator.interactive.feed.QuestionByUserRequest;
import melsatorserver.proto.com.melsator.interactive.feed.QuestionByUserResponse;
import melsatorserver.proto.com.melsator.interactive.feed.QuestionDetailRequest;
import melsatorserver.proto.com.melsator.interactive.feed.QuestionDetailResponse;
import melsatorserver.proto.com.melsator.interactive.feed.QuestionSubscriptionRequest;
import melsatorserver.proto.com.melsator.interactive.feed.QuestionSubscriptionResponse;
import melsatorserver.proto.com.melsator.interactive.feed.SubmitAnswerRequest;
import melsatorserver.proto.com.melsator.interactive.feed.SubmitAnswerResponse;
import melsatorserver.proto.com.melsator.interactive.feed.SubmitInplayRequest;
import melsatorserver.proto.com.melsator.interactive.feed.SubmitInplayResponse;
import melsatorserver.proto.com.melsator.interactive.feed.SubscriptionRequest;
import melsatorserver.proto.com.melsator.interactive.feed.SubscriptionResponse;
import melsatorserver.proto.com.melsator.interactive.feed.SyncQuestionRequest;
import melsatorserver.proto.com.melsator.interactive.feed.SyncQuestionResponse;
import melsatorserver.proto.com.melsator.interactive.leaderboard.LeaderboardGrpc;
import melsatorserver.proto.com.melsator.interactive.leaderboard.LeaderboardItem;
import melsatorserver.proto.com.melsator.interactive.leaderboard.LeaderboardSummaryItem;
import melsatorserver.proto.com.melsator.interactive.leaderboard.ListRequest;
import melsatorserver.proto.com.melsator.interactive.leaderboard.ListResponse;
import melsatorserver.proto.com.melsator.interactive.leaderboard.SummaryRequest;
import melsatorserver.proto.com.melsator.interactive.leaderboard.SummaryResponse;
import io.grpc.Status;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static melsatorserver.MelsatorServer.USER;
import static melsatorserver.MelsatorServer.reply;
import static melsatorserver.MelsatorServer.signedIn;

/**
 * The data file's "questions" are {eventId, question (Question)}; "feed" maps an event id to its InteractiveFeed;
 * "leaderboards" maps an event id to the LeaderboardItems of players seen before. Users' answers are kept, votes are
 * counted from them, and each user's points, streak and correct/incorrect counts come from the answers they gave.
 */
final class Games {
    private final Data data;
    private final Accounts accounts;
    /** question id to (user id to answer id), in answer order. */
    private final Map<String, Map<String, String>> answers = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> inplay = new ConcurrentHashMap<>();
    private final Map<String, List<Watcher>> watchers = new ConcurrentHashMap<>();

    private static final class Watcher {
        final StreamObserver<QuestionSubscriptionResponse> out;
        final String userId;

        Watcher(StreamObserver<QuestionSubscriptionResponse> out, String userId) {
            this.out = out;
            this.userId = userId;
        }
    }

    Games(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    private List<JsonObject> entries(String eventId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : data.list("questions")) {
            if (eventId == null || Data.string(q, "eventId").equals(eventId)) found.add(q);
        }
        return found;
    }

    private static Question question(JsonObject entry) {
        return Data.message(entry, "question", Question.newBuilder());
    }

    private Question question(String id) {
        for (JsonObject entry : entries(null)) {
            Question q = question(entry);
            if (q.getId().equals(id)) return q;
        }
        throw Status.NOT_FOUND.withDescription("Question " + id + " not found.").asRuntimeException();
    }

    /** The questions of an event, newest first. */
    private List<Question> questions(String eventId) {
        List<Question> list = new ArrayList<>();
        for (JsonObject entry : entries(eventId)) list.add(question(entry));
        list.sort(Comparator.comparing(Question::getActivatedAt).reversed());
        return list;
    }

    private Question latestActive(String eventId, List<QuestionType> types) {
        for (Question q : questions(eventId)) {
            if (q.getStatus() == QuestionStatus.QUESTION_STATUS_ACTIVE && (types.isEmpty() || types.contains(q.getType()))) return q;
        }
        return null;
    }

    private ExtendedQuestion extended(Question q, String userId) {
        Map<String, String> votes = answers.getOrDefault(q.getId(), Map.of());
        ExtendedQuestion.Builder b = ExtendedQuestion.newBuilder()
                .setId(q.getId()).setType(q.getType()).setSubject(q.getSubject()).setOptions(q.getOptions())
                .setAppearance(q.getAppearance()).setSponsorship(q.getSponsorship()).setNotification(q.getNotification())
                .setActivatedAt(q.getActivatedAt()).setAnswerSetAt(q.getAnswerSetAt()).setMarketClosed(q.getMarketClosed())
                .setStatus(q.getStatus()).setBypassNotifications(q.getBypassNotifications());
        for (QuestionAnswer a : q.getAnswersList()) {
            long count = votes.values().stream().filter(a.getId()::equals).count();
            b.addAnswers(ExtendedQuestionAnswer.newBuilder().setId(a.getId()).setText(a.getText()).setIcon(a.getIcon())
                    .setCorrect(a.getCorrect()).setPoints(a.getPoints())
                    .setPercentageDecimal(votes.isEmpty() ? 0 : count * 100.0 / votes.size())
                    .setYouVoted(userId != null && a.getId().equals(votes.get(userId))));
        }
        return b.build();
    }

    private static boolean graded(Question q) {
        return q.getAnswersList().stream().anyMatch(QuestionAnswer::getCorrect);
    }

    private static QuestionAnswer answer(Question q, String answerId) {
        return q.getAnswersList().stream().filter(a -> a.getId().equals(answerId)).findFirst().orElse(null);
    }

    private FeedItemAttributes feedItem(Question q, String userId) {
        FeedItemAttributes.Builder item = FeedItemAttributes.newBuilder().setId(q.getId()).setType(q.getType());
        if (q.getType() == QuestionType.QUESTION_TYPE_TWEET) {
            item.setTweet(FeedItemAttributes.TweetItem.newBuilder().setTitle(q.getSubject())
                    .setTweet(q.getOptions().getTweet().getTweetMeta().getTweet()));
        } else if (q.getType() == QuestionType.QUESTION_TYPE_FACTOID) {
            var factoid = q.getOptions().getFactoid();
            item.setInsight(FeedItemAttributes.InsightItem.newBuilder().setQuestionId(q.getId()).setImage(factoid.getImage())
                    .setNotification(FeedItemAttributes.InsightNotification.newBuilder()
                            .setTitle(q.getNotification().getTitle()).setBody(q.getNotification().getBody()))
                    .setInstantView(FeedItemAttributes.InstantView.newBuilder().setHeading(q.getSubject())
                            .setBody(factoid.getBody()).setVideo(factoid.getVideo()).setImage(factoid.getImage())
                            .setImageMode(factoid.getImageMode()).setWebLink(factoid.getWebLink())
                            .setAutoPlayVideo(factoid.getAutoPlayVideo()).setCloseTimer(factoid.getCloseTimer())));
        } else {
            String chosen = userId == null ? null : answers.getOrDefault(q.getId(), Map.of()).get(userId);
            FeedQuestionResult result = FeedQuestionResult.FEED_QUESTION_RESULT_UNSET;
            if (graded(q) && q.getStatus() == QuestionStatus.QUESTION_STATUS_RESOLVED) {
                QuestionAnswer a = chosen == null ? null : answer(q, chosen);
                result = a == null ? FeedQuestionResult.FEED_QUESTION_RESULT_DNP
                        : a.getCorrect() ? FeedQuestionResult.FEED_QUESTION_RESULT_WON : FeedQuestionResult.FEED_QUESTION_RESULT_LOST;
            }
            item.setQuestion(FeedItemAttributes.QuestionItem.newBuilder().setQuestionId(q.getId()).setSubject(q.getSubject())
                    .setStatus(result).setQuestionType(q.getType()).setQuestionStatus(q.getStatus())
                    .setOpenForVoting(q.getStatus() == QuestionStatus.QUESTION_STATUS_ACTIVE && !q.getMarketClosed()));
        }
        return item.build();
    }

    private static String userId() {
        Accounts.User user = USER.get();
        return user == null ? null : user.id;
    }

    FeedGrpc.FeedImplBase feed() {
        return new FeedGrpc.FeedImplBase() {
            @Override
            public void get(GetRequest request, StreamObserver<GetResponse> out) {
                InteractiveFeed feed = Data.message(data.object("feed"), request.getEventId(), InteractiveFeed.newBuilder());
                reply(out, GetResponse.newBuilder().setData(GetResponse.Data.newBuilder().setAttributes(feed)).build());
            }

            @Override
            public void getQuestion(GetQuestionRequest request, StreamObserver<GetQuestionResponse> out) {
                reply(out, GetQuestionResponse.newBuilder().setData(GetQuestionResponse.Data.newBuilder()
                        .setAttributes(question(request.getId()))).build());
            }

            @Override
            public void list(FeedListRequest request, StreamObserver<FeedListResponse> out) {
                List<FeedListResponse.Data> items = new ArrayList<>();
                for (Question q : questions(request.getEventId())) {
                    if (!request.getFilter().getTypesList().isEmpty() && !request.getFilter().getTypesList().contains(q.getType())) continue;
                    if (!request.getFilter().getStatusesList().isEmpty() && !request.getFilter().getStatusesList().contains(q.getStatus())) continue;
                    items.add(FeedListResponse.Data.newBuilder().setAttributes(feedItem(q, userId())).build());
                }
                int size = request.getPagination().getPageSize();
                int from = request.getPagination().getPage() * size;
                if (size > 0) items = from >= items.size() ? List.of() : items.subList(from, Math.min(items.size(), from + size));
                reply(out, FeedListResponse.newBuilder().addAllData(items).build());
            }

            @Override
            public void questionByUser(QuestionByUserRequest request, StreamObserver<QuestionByUserResponse> out) {
                ExtendedQuestion q = extended(question(request.getQuestionId()), userId());
                reply(out, QuestionByUserResponse.newBuilder().setData(QuestionByUserResponse.Data.newBuilder()
                        .setAttributes(QuestionByUserResponse.Attributes.newBuilder().setQuestion(q))).build());
            }

            @Override
            public void questionDetail(QuestionDetailRequest request, StreamObserver<QuestionDetailResponse> out) {
                reply(out, QuestionDetailResponse.newBuilder().setData(QuestionDetailResponse.Data.newBuilder()
                        .setAttributes(extended(question(request.getId()), userId()))).build());
            }

            @Override
            public void submitAnswer(SubmitAnswerRequest request, StreamObserver<SubmitAnswerResponse> out) {
                Accounts.User user = signedIn();
                Question q = question(request.getData().getQuestionId());
                if (q.getStatus() != QuestionStatus.QUESTION_STATUS_ACTIVE || q.getMarketClosed()) {
                    throw Status.FAILED_PRECONDITION.withDescription("Question is closed.").asRuntimeException();
                }
                if (answer(q, request.getData().getAnswerId()) == null) {
                    throw Status.INVALID_ARGUMENT.withDescription("Unknown answer.").asRuntimeException();
                }
                Map<String, String> votes = answers.computeIfAbsent(q.getId(), k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
                if (votes.putIfAbsent(user.id, request.getData().getAnswerId()) != null) {
                    throw Status.ALREADY_EXISTS.withDescription("Already answered.").asRuntimeException();
                }
                reply(out, SubmitAnswerResponse.getDefaultInstance());
                for (Watcher w : watchers.getOrDefault(q.getId(), List.of())) {
                    send(w, q);
                }
            }

            @Override
            public void submitInplay(SubmitInplayRequest request, StreamObserver<SubmitInplayResponse> out) {
                Accounts.User user = signedIn();
                inplay.computeIfAbsent(Integer.toString(request.getData().getEventId()), k -> ConcurrentHashMap.newKeySet()).add(user.id);
                reply(out, SubmitInplayResponse.getDefaultInstance());
            }

            @Override
            public void syncQuestion(SyncQuestionRequest request, StreamObserver<SyncQuestionResponse> out) {
                Question q = latestActive(request.getFilter().getEventId(), request.getFilter().getTypesList());
                if (q == null) throw Status.NOT_FOUND.withDescription("No active question.").asRuntimeException();
                reply(out, SyncQuestionResponse.newBuilder().setData(SyncQuestionResponse.Data.newBuilder()
                        .setAttributes(SyncQuestionResponse.Attributes.newBuilder().setQuestion(q))).build());
            }

            /** Sends the question with its votes now and again after every answer to it, until the client leaves. */
            @Override
            public void questionSubscription(QuestionSubscriptionRequest request, StreamObserver<QuestionSubscriptionResponse> out) {
                Question q = question(request.getQuestionId());
                Watcher w = new Watcher(out, userId());
                List<Watcher> list = watchers.computeIfAbsent(q.getId(), k -> new CopyOnWriteArrayList<>());
                list.add(w);
                ((ServerCallStreamObserver<QuestionSubscriptionResponse>) out).setOnCancelHandler(() -> list.remove(w));
                send(w, q);
            }

            /** Sends the event's current active question (if any) with the feed's onboarding switch; the stream stays open. */
            @Override
            public void subscription(SubscriptionRequest request, StreamObserver<SubscriptionResponse> out) {
                Question q = latestActive(request.getEventId(), List.of());
                if (q != null) {
                    InteractiveFeed feed = Data.message(data.object("feed"), request.getEventId(), InteractiveFeed.newBuilder());
                    out.onNext(SubscriptionResponse.newBuilder().setData(SubscriptionResponse.Data.newBuilder()
                            .setAttributes(SubscriptionResponse.Attributes.newBuilder().setQuestion(q)
                                    .setModeration(SubscriptionResponse.Moderation.newBuilder()
                                            .setOnboardingEnabled(feed.getOptions().getOnboardingEnabled())))).build());
                }
            }
        };
    }

    private void send(Watcher w, Question q) {
        synchronized (w) {
            w.out.onNext(QuestionSubscriptionResponse.newBuilder().setData(QuestionSubscriptionResponse.Data.newBuilder()
                    .setAttributes(QuestionSubscriptionResponse.Attributes.newBuilder().setQuestion(extended(q, w.userId)))).build());
        }
    }

    /** The event's rows: the data file's players, then every user who answered a graded question of it; ranked by points. */
    private List<LeaderboardItem> board(long eventId) {
        Map<String, LeaderboardItem.Builder> rows = new LinkedHashMap<>();
        JsonElement seeded = data.object("leaderboards").get(Long.toString(eventId));
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject holder = new JsonObject();
                holder.add("item", e);
                LeaderboardItem item = Data.message(holder, "item", LeaderboardItem.newBuilder());
                rows.put(item.getUserId(), item.toBuilder());
            }
        }
        List<Question> asked = questions(Long.toString(eventId));
        java.util.Collections.reverse(asked);
        for (Question q : asked) {
            if (!graded(q)) continue;
            for (Map.Entry<String, String> vote : answers.getOrDefault(q.getId(), Map.of()).entrySet()) {
                Accounts.User user = accounts.users.get(vote.getKey());
                LeaderboardItem.Builder row = rows.computeIfAbsent(vote.getKey(), id -> LeaderboardItem.newBuilder().setUserId(id)
                        .setName(user == null ? "" : user.publicName.isEmpty() ? user.name : user.publicName)
                        .setAvatar(user == null ? "" : user.avatar));
                QuestionAnswer a = answer(q, vote.getValue());
                if (a != null && a.getCorrect()) {
                    long points = a.getPoints() != 0 ? a.getPoints() : q.getOptions().getTrivia().getPoints();
                    row.setPoints(row.getPoints() + (int) points).setCorrect(row.getCorrect() + 1).setStreak(row.getStreak() + 1);
                } else {
                    row.setIncorrect(row.getIncorrect() + 1).setStreak(0);
                }
            }
        }
        List<LeaderboardItem.Builder> sorted = new ArrayList<>(rows.values());
        sorted.sort(Comparator.comparingInt(LeaderboardItem.Builder::getPoints).reversed());
        List<LeaderboardItem> ranked = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            int rank = i > 0 && sorted.get(i).getPoints() == sorted.get(i - 1).getPoints() ? ranked.get(i - 1).getRank() : i + 1;
            ranked.add(sorted.get(i).setRank(rank).build());
        }
        return ranked;
    }

    private static int percentCorrect(LeaderboardItem row) {
        int answered = row.getCorrect() + row.getIncorrect();
        return answered == 0 ? 0 : row.getCorrect() * 100 / answered;
    }

    LeaderboardGrpc.LeaderboardImplBase leaderboard() {
        return new LeaderboardGrpc.LeaderboardImplBase() {
            @Override
            public void list(ListRequest request, StreamObserver<ListResponse> out) {
                List<LeaderboardItem> rows = board(request.getEventId());
                if (request.getUsersIdsCount() > 0) {
                    Set<String> ids = new HashSet<>(request.getUsersIdsList());
                    rows.removeIf(r -> !ids.contains(r.getUserId()));
                }
                int size = request.getPagination().getPageSize();
                int from = request.getPagination().getPage() * size;
                if (size > 0) rows = from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + size));
                ListResponse.Builder response = ListResponse.newBuilder();
                for (LeaderboardItem row : rows) response.addData(ListResponse.Data.newBuilder().setAttributes(row));
                reply(out, response.build());
            }

            @Override
            public void summary(SummaryRequest request, StreamObserver<SummaryResponse> out) {
                List<LeaderboardItem> rows = board(request.getEventId());
                LeaderboardItem mine = rows.stream().filter(r -> r.getUserId().equals(request.getUserId())).findFirst()
                        .orElse(LeaderboardItem.newBuilder().setUserId(request.getUserId()).build());
                Set<String> friends = new HashSet<>(request.getUsersIdsList());
                friends.add(request.getUserId());
                int friendsRank = 0;
                for (LeaderboardItem row : rows) {
                    if (friends.contains(row.getUserId())) {
                        friendsRank++;
                        if (row == mine) break;
                    }
                }
                int average = (int) rows.stream().mapToInt(Games::percentCorrect).average().orElse(0);
                LeaderboardSummaryItem item = LeaderboardSummaryItem.newBuilder()
                        .setSummary(LeaderboardSummaryItem.Summary.newBuilder().setUserId(mine.getUserId()).setName(mine.getName())
                                .setAvatar(mine.getAvatar()).setPoints(mine.getPoints()).setRank(mine.getRank())
                                .setStreak(mine.getStreak()).setCorrect(mine.getCorrect()).setIncorrect(mine.getIncorrect())
                                .setFriendsRank(mine.getRank() == 0 ? 0 : friendsRank)
                                .setInTop(mine.getRank() == 0 ? 0 : (mine.getRank() * 100 + rows.size() - 1) / rows.size()))
                        .setPercentage(LeaderboardSummaryItem.Percentage.newBuilder().setCorrect(percentCorrect(mine)).setAverage(average))
                        .build();
                reply(out, SummaryResponse.newBuilder().setData(SummaryResponse.Data.newBuilder().setAttributes(item)).build());
            }
        };
    }
}
