// Stand-in backend of 001_io: tweets of the organisation's accounts from the data file.
package melsatorserver;

import com.google.gson.JsonObject;
import melsatorserver.proto.com.melsator.social.GetTweetRequest;
import melsatorserver.proto.com.melsator.social.GetTweetResponse;
import melsatorserver.proto.com.melsator.social.SubscriptionRequest;
import melsatorserver.proto.com.melsator.social.SubscriptionResponse;
import melsatorserver.proto.com.melsator.social.SyncMeta;
import melsatorserver.proto.com.melsator.social.SyncRequest;
import melsatorserver.proto.com.melsator.social.SyncResponse;
import melsatorserver.proto.com.melsator.social.Tweet;
import melsatorserver.proto.com.melsator.social.TweetData;
import melsatorserver.proto.com.melsator.social.TwitterGrpc;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static melsatorserver.MelsatorServer.reply;

/** The data file's "tweets" are Tweets (dates in Twitter's form); meta.account names the account. Sync pages them newest first; the cursor is the next offset. */
final class Tweets extends TwitterGrpc.TwitterImplBase {
    private final Data data;

    Tweets(Data data) {
        this.data = data;
    }

    private List<Tweet> tweets() {
        List<Tweet> list = new ArrayList<>();
        for (JsonObject holder : data.list("tweets")) {
            JsonObject wrap = new JsonObject();
            wrap.add("tweet", holder);
            list.add(Data.message(wrap, "tweet", Tweet.newBuilder()));
        }
        list.sort(Comparator.comparing(Tweets::date).reversed());
        return list;
    }

    /** A tweet's date, in Twitter's form ("Sat May 10 20:01:00 +0000 2025"). */
    private static Date date(Tweet t) {
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(t.getDate());
        } catch (ParseException e) {
            throw new IllegalArgumentException("data file: bad tweet date \"" + t.getDate() + "\"", e);
        }
    }

    @Override
    public void getTweet(GetTweetRequest request, StreamObserver<GetTweetResponse> out) {
        for (Tweet t : tweets()) {
            if (t.getId().equals(request.getTweetId()) || t.getMeta().getIdStr().equals(request.getTweetId())) {
                reply(out, GetTweetResponse.newBuilder().setData(TweetData.newBuilder().setAttributes(t)).build());
                return;
            }
        }
        throw Status.NOT_FOUND.withDescription("Tweet " + request.getTweetId() + " not found.").asRuntimeException();
    }

    @Override
    public void sync(SyncRequest request, StreamObserver<SyncResponse> out) {
        List<Tweet> found = new ArrayList<>();
        for (Tweet t : tweets()) {
            if (request.getFilter().getAccountsCount() == 0 || request.getFilter().getAccountsList().contains(t.getMeta().getAccount())) {
                found.add(t);
            }
        }
        int from;
        try {
            from = request.getFilter().getCursor().isEmpty() ? 0 : Integer.parseInt(request.getFilter().getCursor());
        } catch (NumberFormatException e) {
            throw Status.INVALID_ARGUMENT.withDescription("Bad cursor.").asRuntimeException();
        }
        int size = request.getFilter().getPageSize() > 0 ? request.getFilter().getPageSize() : found.size();
        int to = Math.min(found.size(), from + size);
        SyncResponse.Builder response = SyncResponse.newBuilder()
                .setMeta(SyncMeta.newBuilder().setCursor(to < found.size() ? Integer.toString(to) : ""));
        for (Tweet t : found.subList(Math.min(from, to), to)) response.addData(TweetData.newBuilder().setAttributes(t));
        reply(out, response.build());
    }

    /** No tweets arrive after start, so the stream only stays open until the client leaves. */
    @Override
    public void subscription(SubscriptionRequest request, StreamObserver<SubscriptionResponse> out) {
    }
}
