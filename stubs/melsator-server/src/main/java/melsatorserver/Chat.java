// Stand-in backend of 001_io: the chat server (Tinode's Node.MessageLoop): topics, subscriptions, messages, notes, presence.
package melsatorserver;

import com.google.gson.JsonArray;
import com.google.protobuf.ByteString;
import io.grpc.stub.StreamObserver;
import melsatorserver.proto.pbx.Model.AccessMode;
import melsatorserver.proto.pbx.Model.ClientGet;
import melsatorserver.proto.pbx.Model.ClientMsg;
import melsatorserver.proto.pbx.Model.ClientNote;
import melsatorserver.proto.pbx.Model.ClientPub;
import melsatorserver.proto.pbx.Model.ClientSet;
import melsatorserver.proto.pbx.Model.ClientSub;
import melsatorserver.proto.pbx.Model.GetOpts;
import melsatorserver.proto.pbx.Model.GetQuery;
import melsatorserver.proto.pbx.NodeGrpc;
import melsatorserver.proto.pbx.Model.ServerCtrl;
import melsatorserver.proto.pbx.Model.ServerData;
import melsatorserver.proto.pbx.Model.ServerInfo;
import melsatorserver.proto.pbx.Model.ServerMeta;
import melsatorserver.proto.pbx.Model.ServerMsg;
import melsatorserver.proto.pbx.Model.ServerPres;
import melsatorserver.proto.pbx.Model.TopicDesc;
import melsatorserver.proto.pbx.Model.TopicSub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Topics are groups ("grp…", made by subscribing to "new") and one-to-one topics, which each side names by the other
 * user's chat id ("usr…"). "me" lists a user's subscriptions, "fnd" finds users by the phone tags a client sets
 * ("tel:" and digits, matched against the number each user registered with).
 * Replies carry the request's id; messages get the topic's next seq and go to every attached session.
 */
final class Chat extends NodeGrpc.NodeImplBase {
    private static final String OWNER_MODE = "JRWPASDO";
    private static final String MEMBER_MODE = "JRWPAS";

    private final Accounts accounts;
    private final Map<String, Topic> topics = new ConcurrentHashMap<>();
    private final Set<Session> sessions = new CopyOnWriteArraySet<>();
    private final Map<String, String> finds = new ConcurrentHashMap<>();
    private final Map<String, String> presenceModes = new ConcurrentHashMap<>();

    private static final class Sub {
        String mode;
        ByteString priv = ByteString.EMPTY;
        int readId;
        int recvId;
        /** Whether the user subscribed (an invited user's subscription waits for the user's own). */
        boolean subscribed;
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;

        Sub(String mode) {
            this.mode = mode;
        }
    }

    private static final class Topic {
        final String key;
        final boolean p2p;
        ByteString pub = ByteString.EMPTY;
        final Map<String, Sub> subs = new LinkedHashMap<>();
        final List<ServerData> messages = new ArrayList<>();
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;
        long touchedAt = createdAt;

        Topic(String key, boolean p2p) {
            this.key = key;
            this.p2p = p2p;
        }

        /** The name a user knows this topic by. */
        String nameFor(String userId) {
            if (!p2p) return key;
            for (String member : subs.keySet()) if (!member.equals(userId)) return member;
            return userId;
        }
    }

    private final class Session implements StreamObserver<ClientMsg> {
        final StreamObserver<ServerMsg> out;
        Accounts.User user;
        String userAgent = "";
        final Set<String> attached = ConcurrentHashMap.newKeySet();

        Session(StreamObserver<ServerMsg> out) {
            this.out = out;
        }

        synchronized void send(ServerMsg msg) {
            try {
                out.onNext(msg);
            } catch (RuntimeException e) {
                sessions.remove(this);
            }
        }

        @Override
        public void onNext(ClientMsg msg) {
            synchronized (Chat.this) {
                handle(this, msg);
            }
        }

        @Override
        public void onError(Throwable t) {
            ended(this);
        }

        @Override
        public void onCompleted() {
            ended(this);
            synchronized (this) {
                out.onCompleted();
            }
        }
    }

    Chat(Accounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public StreamObserver<ClientMsg> messageLoop(StreamObserver<ServerMsg> out) {
        Session session = new Session(out);
        sessions.add(session);
        return session;
    }

    private static ServerMsg ctrl(String id, String topic, int code, String text) {
        return ServerMsg.newBuilder().setCtrl(ServerCtrl.newBuilder().setId(id).setTopic(topic).setCode(code).setText(text)).build();
    }

    private static ByteString json(String value) {
        return ByteString.copyFromUtf8("\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
    }

    private static boolean isGroup(String name) {
        return name.startsWith("grp");
    }

    private static String p2pKey(String a, String b) {
        return a.compareTo(b) < 0 ? "p2p:" + a + ":" + b : "p2p:" + b + ":" + a;
    }

    /** The topic a user names, or null; a one-to-one topic is made when create is set. */
    private Topic topic(String userId, String name, boolean create) {
        if (isGroup(name)) return topics.get(name);
        if (name.startsWith("usr") && accounts.chatUsers.containsKey(name) && !name.equals(userId)) {
            String key = p2pKey(userId, name);
            if (!create) return topics.get(key);
            return topics.computeIfAbsent(key, k -> {
                Topic t = new Topic(k, true);
                t.subs.put(name, new Sub(MEMBER_MODE));
                return t;
            });
        }
        return null;
    }

    /** As Tinode has it: a user is online while one of the user's sessions is attached to "me". */
    private boolean online(String userId) {
        return attached(userId, "me");
    }

    /** Whether one of the user's sessions is attached to the topic the user names so. */
    private boolean attached(String userId, String name) {
        for (Session s : sessions) if (s.user != null && s.user.chatId.equals(userId) && s.attached.contains(name)) return true;
        return false;
    }

    /** A session's end: its user goes offline when it was the last one attached to "me". */
    private synchronized void ended(Session s) {
        sessions.remove(s);
        if (s.user != null && s.attached.remove("me") && !online(s.user.chatId)) presenceToFriends(s.user.chatId, ServerPres.What.OFF, s.userAgent);
    }

    private void handle(Session s, ClientMsg msg) {
        if (msg.hasHi()) {
            boolean first = s.userAgent.isEmpty() && s.user == null;
            s.userAgent = msg.getHi().getUserAgent();
            // The version in this reply is fixed, and no other params are sent; a Tinode server
            // reports its own running version and adds further params such as its build.
            s.send(ServerMsg.newBuilder().setCtrl(ServerCtrl.newBuilder().setId(msg.getHi().getId()).setCode(201).setText("created")
                    .putParams("ver", json("0.22"))).build());
            if (!first && s.user != null) {
                presenceToPeers(s.user.chatId, ServerPres.newBuilder().setTopic("me").setSrc(s.user.chatId)
                        .setWhat(ServerPres.What.UA).setUserAgent(s.userAgent).build());
            }
            return;
        }
        if (msg.hasLogin()) {
            // The login's scheme is not read here: the secret is always looked up as a token
            // Accounts issued, whereas Tinode picks how to check the secret by the login's scheme.
            Accounts.User user = accounts.byToken(msg.getLogin().getSecret().toString(StandardCharsets.UTF_8));
            if (user == null) {
                s.send(ctrl(msg.getLogin().getId(), "", 401, "authentication failed"));
                return;
            }
            s.user = user;
            s.send(ServerMsg.newBuilder().setCtrl(ServerCtrl.newBuilder().setId(msg.getLogin().getId()).setCode(200).setText("ok")
                    .putParams("user", json(user.chatId))).build());
            return;
        }
        String id = msg.hasSub() ? msg.getSub().getId() : msg.hasLeave() ? msg.getLeave().getId() : msg.hasPub() ? msg.getPub().getId()
                : msg.hasGet() ? msg.getGet().getId() : msg.hasSet() ? msg.getSet().getId() : msg.hasDel() ? msg.getDel().getId() : "";
        if (s.user == null) {
            if (!msg.hasNote()) s.send(ctrl(id, "", 401, "authentication required"));
            return;
        }
        String me = s.user.chatId;
        if (msg.hasSub()) {
            subscribe(s, msg.getSub());
        } else if (msg.hasLeave()) {
            Topic t = topic(me, msg.getLeave().getTopic(), false);
            if (s.attached.remove(msg.getLeave().getTopic()) && msg.getLeave().getTopic().equals("me") && !online(me)) {
                presenceToFriends(me, ServerPres.What.OFF, s.userAgent);
            }
            if (t != null && msg.getLeave().getUnsub()) t.subs.remove(me);
            s.send(ctrl(id, msg.getLeave().getTopic(), 200, "ok"));
        } else if (msg.hasPub()) {
            publish(s, msg.getPub());
        } else if (msg.hasGet()) {
            ClientGet get = msg.getGet();
            answer(s, get.getId(), get.getTopic(), get.getQuery());
        } else if (msg.hasSet()) {
            set(s, msg.getSet());
        } else if (msg.hasDel()) {
            Topic t = topic(me, msg.getDel().getTopic(), false);
            if (t == null || !t.subs.containsKey(me)) {
                s.send(ctrl(id, msg.getDel().getTopic(), 404, "not found"));
                return;
            }
            // The del's kind is not read, so a del always either deletes the whole topic (owner or
            // one-to-one) or drops the caller's subscription; Tinode's del also has kinds that
            // remove messages, another member's subscription or a user.
            if (t.subs.get(me).mode.contains("O") || t.p2p) {
                for (String member : t.subs.keySet()) {
                    sendToUser(member, ServerMsg.newBuilder().setPres(ServerPres.newBuilder().setTopic("me")
                            .setSrc(t.nameFor(member)).setWhat(ServerPres.What.GONE)).build(), null);
                }
                topics.remove(t.key);
            } else {
                t.subs.remove(me);
            }
            s.send(ctrl(id, msg.getDel().getTopic(), 200, "ok"));
        } else if (msg.hasNote()) {
            note(s, msg.getNote());
        }
    }

    private void subscribe(Session s, ClientSub sub) {
        String me = s.user.chatId;
        String name = sub.getTopic();
        if (name.equals("me") || name.equals("fnd")) {
            boolean wasOnline = online(me);
            s.attached.add(name);
            s.send(ctrl(sub.getId(), name, 200, "ok"));
            // the user's first session attached to "me" brings the user online
            if (name.equals("me") && !wasOnline) presenceToFriends(me, ServerPres.What.ON, s.userAgent);
        } else if (name.equals("new")) {
            Topic t = new Topic("grp" + UUID.randomUUID().toString().replace("-", "").substring(0, 11), false);
            t.pub = sub.getSetQuery().getDesc().getPublic();
            t.subs.put(me, new Sub(OWNER_MODE));
            t.subs.get(me).subscribed = true;
            topics.put(t.key, t);
            s.attached.add(t.key);
            name = t.key;
            s.send(ctrl(sub.getId(), name, 200, "ok"));
        } else {
            Topic t = topic(me, name, true);
            if (t == null) {
                s.send(ctrl(sub.getId(), name, 404, "not found"));
                return;
            }
            String mode = sub.getSetQuery().getSub().getMode();
            Sub mine = t.subs.get(me);
            boolean changed = mine == null || !mine.subscribed || !mode.isEmpty() && !mode.equals(mine.mode);
            if (mine == null) {
                mine = new Sub(mode.isEmpty() ? MEMBER_MODE : mode);
                t.subs.put(me, mine);
            } else if (!mode.isEmpty()) {
                mine.mode = mode;
                mine.updatedAt = System.currentTimeMillis();
            }
            mine.subscribed = true;
            boolean attachedBefore = attached(me, name);
            s.attached.add(name);
            s.send(ctrl(sub.getId(), name, 200, "ok"));
            // a group's attached members hear of a new subscriber (or a new mode) and of the user coming to the topic
            if (!t.p2p && changed) presenceToMembers(t, ServerPres.newBuilder().setTopic(name).setSrc(me).setWhat(ServerPres.What.ACS)
                    .setAcs(AccessMode.newBuilder().setWant(mine.mode).setGiven(mine.mode)).build());
            if (!t.p2p && !attachedBefore) presenceToMembers(t, ServerPres.newBuilder().setTopic(name).setSrc(me).setWhat(ServerPres.What.ON).build());
        }
        if (sub.hasGetQuery()) answer(s, sub.getId(), name, sub.getGetQuery());
    }

    private void publish(Session s, ClientPub pub) {
        String me = s.user.chatId;
        Topic t = topic(me, pub.getTopic(), false);
        if (t == null || !t.subs.containsKey(me) || !t.subs.get(me).mode.contains("W")) {
            s.send(ctrl(pub.getId(), pub.getTopic(), t == null ? 404 : 403, t == null ? "not found" : "permission denied"));
            return;
        }
        long now = System.currentTimeMillis();
        ServerData stored = ServerData.newBuilder().setTopic(t.key).setFromUserId(me).setTimestamp(now)
                .setSeqId(t.messages.size() + 1).putAllHead(pub.getHeadMap()).setContent(pub.getContent()).build();
        t.messages.add(stored);
        t.touchedAt = now;
        Sub mine = t.subs.get(me);
        mine.readId = mine.recvId = stored.getSeqId();
        s.send(ServerMsg.newBuilder().setCtrl(ServerCtrl.newBuilder().setId(pub.getId()).setTopic(pub.getTopic()).setCode(202)
                .setText("accepted").putParams("seq", ByteString.copyFromUtf8(Integer.toString(stored.getSeqId())))).build());
        for (String member : t.subs.keySet()) {
            String seen = t.nameFor(member);
            ServerMsg data = ServerMsg.newBuilder().setData(stored.toBuilder().setTopic(seen)).build();
            ServerMsg pres = ServerMsg.newBuilder().setPres(ServerPres.newBuilder().setTopic("me").setSrc(seen)
                    .setWhat(ServerPres.What.MSG).setActorUserId(me)).build();
            for (Session other : sessions) {
                if (other.user == null || !other.user.chatId.equals(member)) continue;
                other.send(other.attached.contains(seen) ? data : pres);
            }
        }
    }

    private void set(Session s, ClientSet set) {
        String me = s.user.chatId;
        String name = set.getTopic();
        if (name.equals("me")) {
            if (set.getQuery().hasDesc()) s.user.setChatPublic(set.getQuery().getDesc().getPublic().toByteArray());
            if (set.getQuery().hasSub()) presenceModes.put(me, set.getQuery().getSub().getMode());
            s.send(ctrl(set.getId(), name, 200, "ok"));
            return;
        }
        if (name.equals("fnd")) {
            finds.put(me, set.getQuery().getDesc().getPrivate().toStringUtf8());
            s.send(ctrl(set.getId(), name, 200, "ok"));
            return;
        }
        Topic t = topic(me, name, false);
        Sub mine = t == null ? null : t.subs.get(me);
        if (mine == null) {
            s.send(ctrl(set.getId(), name, 404, "not found"));
            return;
        }
        long now = System.currentTimeMillis();
        if (set.getQuery().hasDesc()) {
            if (!set.getQuery().getDesc().getPublic().isEmpty()) {
                t.pub = set.getQuery().getDesc().getPublic();
                t.updatedAt = now;
            }
            if (!set.getQuery().getDesc().getPrivate().isEmpty()) mine.priv = set.getQuery().getDesc().getPrivate();
        }
        if (set.getQuery().hasSub()) {
            String user = set.getQuery().getSub().getUserId();
            String mode = set.getQuery().getSub().getMode();
            if (user.isEmpty() || user.equals(me) || t.p2p) {
                mine.mode = mode;
                mine.updatedAt = now;
            } else if (!accounts.chatUsers.containsKey(user)) {
                s.send(ctrl(set.getId(), name, 404, "user not found"));
                return;
            } else {
                Sub invited = t.subs.computeIfAbsent(user, u -> new Sub(mode));
                invited.mode = mode;
                sendToUser(user, ServerMsg.newBuilder().setPres(ServerPres.newBuilder().setTopic("me").setSrc(name)
                        .setWhat(ServerPres.What.ACS).setActorUserId(me)
                        .setAcs(AccessMode.newBuilder().setWant(mode).setGiven(mode))).build(), null);
            }
        }
        s.send(ctrl(set.getId(), name, 200, "ok"));
    }

    private void note(Session s, ClientNote note) {
        String me = s.user.chatId;
        Topic t = topic(me, note.getTopic(), false);
        if (t == null || !t.subs.containsKey(me)) return;
        Sub mine = t.subs.get(me);
        if (note.getWhat() == melsatorserver.proto.pbx.Model.InfoNote.READ) mine.readId = Math.max(mine.readId, note.getSeqId());
        if (note.getWhat() == melsatorserver.proto.pbx.Model.InfoNote.RECV) mine.recvId = Math.max(mine.recvId, note.getSeqId());
        for (String member : t.subs.keySet()) {
            if (member.equals(me)) continue;
            sendToUser(member, ServerMsg.newBuilder().setInfo(ServerInfo.newBuilder().setTopic(t.nameFor(member)).setFromUserId(me)
                    .setWhat(note.getWhat()).setSeqId(note.getSeqId()).setContent(note.getContent())).build(), t.nameFor(member));
        }
    }

    private void sendToUser(String userId, ServerMsg msg, String attachedTo) {
        for (Session other : sessions) {
            if (other.user != null && other.user.chatId.equals(userId) && (attachedTo == null || other.attached.contains(attachedTo))) {
                other.send(msg);
            }
        }
    }

    /** A group topic's presence of one of its members, to the other members' sessions attached to it. */
    private void presenceToMembers(Topic t, ServerPres pres) {
        for (String member : t.subs.keySet()) {
            if (!member.equals(pres.getSrc())) sendToUser(member, ServerMsg.newBuilder().setPres(pres).build(), t.key);
        }
    }

    /** Tinode's "me" presence of a user coming online or going offline, to each user the user has a one-to-one topic with. */
    private void presenceToFriends(String userId, ServerPres.What what, String userAgent) {
        for (Topic t : topics.values()) {
            if (!t.p2p || !t.subs.containsKey(userId)) continue;
            sendToUser(t.nameFor(userId), ServerMsg.newBuilder().setPres(ServerPres.newBuilder().setTopic("me").setSrc(userId)
                    .setWhat(what).setUserAgent(userAgent)).build(), null);
        }
    }

    private void presenceToPeers(String userId, ServerPres pres) {
        Set<String> peers = new java.util.HashSet<>();
        for (Topic t : topics.values()) {
            if (t.subs.containsKey(userId)) peers.addAll(t.subs.keySet());
        }
        peers.remove(userId);
        for (String peer : peers) sendToUser(peer, ServerMsg.newBuilder().setPres(pres).build(), null);
    }

    private TopicSub.Builder subOf(Topic t, String viewer) {
        Sub sub = t.subs.get(viewer);
        String other = t.nameFor(viewer);
        Accounts.User peer = t.p2p ? accounts.chatUsers.get(other) : null;
        return TopicSub.newBuilder().setTopic(other).setCreatedAt(sub.createdAt).setUpdatedAt(Math.max(sub.updatedAt, t.updatedAt))
                .setTouchedAt(t.touchedAt).setAcs(AccessMode.newBuilder().setWant(sub.mode).setGiven(sub.mode))
                .setSeqId(t.messages.size()).setReadId(sub.readId).setRecvId(sub.recvId)
                .setPublic(peer != null ? ByteString.copyFrom(peer.chatPublic) : t.pub).setPrivate(sub.priv)
                .setOnline(peer != null && online(peer.chatId));
    }

    private TopicSub member(Topic t, String userId) {
        Accounts.User user = accounts.chatUsers.get(userId);
        Sub sub = t.subs.get(userId);
        return TopicSub.newBuilder().setUserId(userId).setTopic(t.nameFor(userId)).setCreatedAt(sub.createdAt).setUpdatedAt(sub.updatedAt)
                .setAcs(AccessMode.newBuilder().setWant(sub.mode).setGiven(sub.mode)).setReadId(sub.readId).setRecvId(sub.recvId)
                .setPublic(user == null ? ByteString.EMPTY : ByteString.copyFrom(user.chatPublic)).setOnline(online(userId)).build();
    }

    private void answer(Session s, String id, String name, GetQuery query) {
        String me = s.user.chatId;
        String what = query.getWhat();
        if (name.equals("me")) {
            List<TopicSub> list = new ArrayList<>();
            GetOpts opts = query.getSub();
            for (Topic t : topics.values()) {
                if (!t.subs.containsKey(me)) continue;
                TopicSub sub = subOf(t, me).build();
                if (!opts.getTopic().isEmpty() && !opts.getTopic().equals(sub.getTopic())) continue;
                list.add(sub);
            }
            boolean desc = "desc".equalsIgnoreCase(opts.getOrder());
            list.sort(desc ? Comparator.comparingLong(TopicSub::getCreatedAt).reversed() : Comparator.comparingLong(TopicSub::getCreatedAt));
            if (opts.getLastCreatedAt() != 0) {
                list.removeIf(sub -> desc ? sub.getCreatedAt() >= opts.getLastCreatedAt() : sub.getCreatedAt() <= opts.getLastCreatedAt());
            }
            if (opts.getLimit() > 0 && list.size() > opts.getLimit()) list = list.subList(0, opts.getLimit());
            s.send(ServerMsg.newBuilder().setMeta(ServerMeta.newBuilder().setId(id).setTopic(name).addAllSub(list)).build());
            return;
        }
        if (name.equals("fnd")) {
            List<TopicSub> found = new ArrayList<>();
            String query2 = finds.getOrDefault(me, "").replace("\"", "");
            for (Accounts.User user : accounts.chatUsers.values()) {
                if (user.chatId.equals(me) || !user.orgId.equals(s.user.orgId)) continue;
                // a match's private holds the asked tags it was found by, as a JSON list
                JsonArray matched = new JsonArray();
                for (String tag : query2.split(",")) {
                    if (user.tags.contains(tag.trim())) matched.add(tag.trim());
                }
                if (matched.isEmpty()) continue;
                found.add(TopicSub.newBuilder().setUserId(user.chatId).setTopic(user.chatId)
                        .setPublic(ByteString.copyFrom(user.chatPublic)).setPrivate(ByteString.copyFromUtf8(matched.toString()))
                        .setOnline(online(user.chatId)).build());
            }
            s.send(ServerMsg.newBuilder().setMeta(ServerMeta.newBuilder().setId(id).setTopic(name).addAllSub(found)).build());
            return;
        }
        Topic t = topic(me, name, false);
        if (what.contains("desc")) {
            if (t != null && t.subs.containsKey(me)) {
                TopicSub sub = subOf(t, me).build();
                s.send(ServerMsg.newBuilder().setMeta(ServerMeta.newBuilder().setId(id).setTopic(name).setDesc(TopicDesc.newBuilder()
                        .setCreatedAt(t.createdAt).setUpdatedAt(t.updatedAt).setTouchedAt(t.touchedAt).setAcs(sub.getAcs())
                        .setSeqId(sub.getSeqId()).setReadId(sub.getReadId()).setRecvId(sub.getRecvId())
                        .setPublic(sub.getPublic()).setPrivate(sub.getPrivate()))).build());
            } else if (name.startsWith("usr") && accounts.chatUsers.containsKey(name)) {
                Accounts.User user = accounts.chatUsers.get(name);
                s.send(ServerMsg.newBuilder().setMeta(ServerMeta.newBuilder().setId(id).setTopic(name)
                        .setDesc(TopicDesc.newBuilder().setPublic(ByteString.copyFrom(user.chatPublic)))).build());
            } else {
                s.send(ctrl(id, name, 404, "not found"));
            }
        }
        if (what.contains("sub")) {
            if (t == null || !t.subs.containsKey(me)) {
                s.send(ctrl(id, name, 404, "not found"));
            } else {
                List<TopicSub> members = new ArrayList<>();
                for (String userId : t.subs.keySet()) members.add(member(t, userId));
                s.send(ServerMsg.newBuilder().setMeta(ServerMeta.newBuilder().setId(id).setTopic(name).addAllSub(members)).build());
            }
        }
        if (what.contains("data")) {
            if (t == null || !t.subs.containsKey(me)) {
                s.send(ctrl(id, name, 404, "not found"));
                return;
            }
            GetOpts opts = query.getData();
            List<ServerData> range = new ArrayList<>();
            for (ServerData d : t.messages) {
                if (opts.getSinceId() > 0 && d.getSeqId() < opts.getSinceId()) continue;
                if (opts.getBeforeId() > 0 && d.getSeqId() >= opts.getBeforeId()) continue;
                range.add(d);
            }
            if (opts.getLimit() > 0 && range.size() > opts.getLimit()) range = range.subList(range.size() - opts.getLimit(), range.size());
            for (ServerData d : range) s.send(ServerMsg.newBuilder().setData(d.toBuilder().setTopic(name)).build());
            ServerMsg done = ctrl(id, name, range.isEmpty() ? 204 : 200, range.isEmpty() ? "no content" : "ok");
            // "count" tells the client how many messages the reply sent, so it can wait for all of them
            s.send(done.toBuilder().setCtrl(done.getCtrl().toBuilder().putParams("count", ByteString.copyFromUtf8(Integer.toString(range.size())))).build());
        }
    }
}
