// Stand-in backend of 001_io: users and sign-in (phone code it prints, bypass token), push tokens, client and organisation settings.
package melsatorserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import melsatorserver.proto.com.melsator.pushNotification.client.RegisterRequest;
import melsatorserver.proto.com.melsator.pushNotification.client.RegisterResponse;
import melsatorserver.proto.com.melsator.pushNotification.client.RemoveRequest;
import melsatorserver.proto.com.melsator.pushNotification.client.RemoveResponse;
import melsatorserver.proto.com.melsator.sdkSettings.client.ClientGrpc;
import melsatorserver.proto.com.melsator.sdkSettings.client.ClientSettings;
import melsatorserver.proto.com.melsator.sdkSettings.client.DeepLink;
import melsatorserver.proto.com.melsator.sdkSettings.client.GenerateDeepLinkRequest;
import melsatorserver.proto.com.melsator.sdkSettings.client.GenerateDeepLinkResponse;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetOrganizationAdvertisingRequest;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetOrganizationAdvertisingResponse;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetOrganizationRequest;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetOrganizationResponse;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetRequest;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetResponse;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetStreamRequest;
import melsatorserver.proto.com.melsator.sdkSettings.client.GetStreamResponse;
import melsatorserver.proto.com.melsator.sdkSettings.client.StreamSettings;
import melsatorserver.proto.com.melsator.sdkSettings.client.UpdateRequest;
import melsatorserver.proto.com.melsator.sdkSettings.client.UpdateResponse;
import melsatorserver.proto.com.melsator.sdkSettings.common.Advertising;
import melsatorserver.proto.com.melsator.sdkSettings.common.OrganizationSettings;
import melsatorserver.proto.com.melsator.users.AuthMeta;
import melsatorserver.proto.com.melsator.users.AuthResponse;
import melsatorserver.proto.com.melsator.users.BypassAuthRequest;
import melsatorserver.proto.com.melsator.users.BypassAuthResponse;
import melsatorserver.proto.com.melsator.users.LoginRequest;
import melsatorserver.proto.com.melsator.users.MeRequest;
import melsatorserver.proto.com.melsator.users.MeResponse;
import melsatorserver.proto.com.melsator.users.RequestPasswordRequest;
import melsatorserver.proto.com.melsator.users.RequestPasswordResponse;
import melsatorserver.proto.com.melsator.users.UpdateAvatarRequest;
import melsatorserver.proto.com.melsator.users.UpdateMetadataRequest;
import melsatorserver.proto.com.melsator.users.UpdatePublicNameRequest;
import melsatorserver.proto.com.melsator.users.UpdateUserResponse;
import melsatorserver.proto.com.melsator.users.UserAttributes;
import melsatorserver.proto.com.melsator.users.UsersGrpc;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static melsatorserver.MelsatorServer.ORG;
import static melsatorserver.MelsatorServer.fail;
import static melsatorserver.MelsatorServer.reply;
import static melsatorserver.MelsatorServer.signedIn;

final class Accounts {
    /** A user as the server keeps it: a numeric id (the SDK reads it as a number) and the user's chat (Tinode) id. */
    static final class User {
        final String id;
        final String chatId;
        final String orgId;
        final String username;
        volatile String name = "";
        volatile String publicName = "";
        volatile String avatar = "";
        /** The chat profile (Tinode public) the client last set, with the user's id as its externalId. */
        volatile byte[] chatPublic;
        volatile ClientSettings settings;
        final Map<String, String> pushTokens = new ConcurrentHashMap<>();
        /** The chat tags the user is found by: "tel:" and the digits of the phone number the user registered with. */
        final Set<String> tags = ConcurrentHashMap.newKeySet();

        User(String id, String chatId, String orgId, String username, ClientSettings settings) {
            this.id = id;
            this.chatId = chatId;
            this.orgId = orgId;
            this.username = username;
            this.settings = settings;
            setChatPublic(new byte[0]);
        }

        /** Keeps the chat profile the client sent (a JSON object) with the user's id written into it as externalId: the backend owns that field. */
        void setChatPublic(byte[] sent) {
            JsonObject profile = sent.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(sent, StandardCharsets.UTF_8)).getAsJsonObject();
            profile.addProperty("externalId", id);
            chatPublic = profile.toString().getBytes(StandardCharsets.UTF_8);
        }

        melsatorserver.proto.com.melsator.users.User toProto() {
            return melsatorserver.proto.com.melsator.users.User.newBuilder().setId(id).setAttributes(UserAttributes.newBuilder()
                    .setUsername(username).setName(name).setPublicName(publicName).setAvatar(avatar)).build();
        }
    }

    private final Data data;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** Chat (Tinode) id to user. */
    final Map<String, User> chatUsers = new ConcurrentHashMap<>();
    private final AtomicLong lastId = new AtomicLong(1000);
    /** org|phone or org|schema|key to user id. */
    private final Map<String, String> logins = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** One-time values handed out by BypassAuth(init) before an anonymous sign-in, by organisation. */
    private final Map<String, String> anonymousInit = new ConcurrentHashMap<>();
    /** Push tokens of devices with no signed-in user. */
    private final Map<String, Map<String, String>> devicePushTokens = new ConcurrentHashMap<>();
    private final Map<String, GenerateDeepLinkRequest> deepLinks = new ConcurrentHashMap<>();

    Accounts(Data data) {
        this.data = data;
    }

    User byToken(String token) {
        if (token == null) return null;
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private static String orgId() {
        return Data.string(ORG.get(), "id");
    }

    private User create(String loginKey, String username) {
        String id = logins.computeIfAbsent(loginKey, k -> {
            User user = new User(Long.toString(lastId.incrementAndGet()), "usr" + UUID.randomUUID().toString().replace("-", "").substring(0, 11),
                    orgId(), username, Data.message(data.root, "clientSettings", ClientSettings.newBuilder()));
            users.put(user.id, user);
            chatUsers.put(user.chatId, user);
            return user.id;
        });
        return users.get(id);
    }

    private AuthMeta issue(User user) {
        String jwt = "jwt-" + UUID.randomUUID();
        tokens.put(jwt, user.id);
        return AuthMeta.newBuilder().setJwt(jwt).setGetstream("getstream-" + user.id).build();
    }

    UsersGrpc.UsersImplBase usersService() {
        return new UsersGrpc.UsersImplBase() {
            @Override
            public void register(melsatorserver.proto.com.melsator.users.RegisterRequest request, StreamObserver<melsatorserver.proto.com.melsator.users.RegisterResponse> out) {
                String phone = request.getId().trim();
                if (!phone.matches("\\+?[0-9]{5,15}")) {
                    throw Status.INVALID_ARGUMENT.withDescription("Invalid phoneNumber.").asRuntimeException();
                }
                String key = orgId() + "|" + phone;
                if (logins.containsKey(key)) throw Status.ALREADY_EXISTS.withDescription("Already registered.").asRuntimeException();
                create(key, phone).tags.add("tel:" + phone.replace("+", ""));
                reply(out, melsatorserver.proto.com.melsator.users.RegisterResponse.getDefaultInstance());
            }

            @Override
            public void requestPassword(RequestPasswordRequest request, StreamObserver<RequestPasswordResponse> out) {
                String key = orgId() + "|" + request.getId().trim();
                if (!logins.containsKey(key)) throw Status.NOT_FOUND.withDescription("Unknown phoneNumber.").asRuntimeException();
                // as many digits as the SDK's code screen has cells
                String code = String.format("%04d", random.nextInt(10_000));
                codes.put(key, code);
                System.out.println("melsator-server: sign-in code for " + request.getId().trim() + " is " + code);
                reply(out, RequestPasswordResponse.getDefaultInstance());
            }

            @Override
            public void login(LoginRequest request, StreamObserver<AuthResponse> out) {
                String key = orgId() + "|" + request.getId().trim();
                String code = codes.get(key);
                if (code == null || !code.equals(request.getPassword()) || !codes.remove(key, code)) {
                    throw fail(Status.UNAUTHENTICATED.withDescription("Invalid phoneNumber or code."), 401);
                }
                User user = users.get(logins.get(key));
                reply(out, AuthResponse.newBuilder().setData(user.toProto()).setMeta(issue(user)).build());
            }

            @Override
            public void bypassAuth(BypassAuthRequest request, StreamObserver<BypassAuthResponse> out) {
                if (request.getSchema().isEmpty() || request.getUserKey().isEmpty()) {
                    throw Status.INVALID_ARGUMENT.withDescription("Invalid schema or token.").asRuntimeException();
                }
                if (request.getInit()) {
                    String once = String.format("%06d", random.nextInt(1_000_000));
                    anonymousInit.put(orgId() + "|" + request.getSchema(), once);
                    reply(out, BypassAuthResponse.newBuilder().setMeta(AuthMeta.newBuilder().setToken(once)).build());
                    return;
                }
                // An anonymous sign-in follows an init for its schema; its token is taken as given, like any bypass token.
                boolean anonymous = request.getSchema().startsWith("slra:");
                if (anonymous && anonymousInit.remove(orgId() + "|" + request.getSchema()) == null) {
                    throw fail(Status.UNAUTHENTICATED.withDescription("Invalid schema or token."), 401);
                }
                // a token this server issued (Login's) stands for the user it was issued to
                User issued = anonymous ? null : byToken(request.getUserKey());
                User user = issued != null && issued.orgId.equals(orgId()) ? issued
                        : create(orgId() + "|" + request.getSchema() + "|" + request.getUserKey(), anonymous ? "" : request.getUserKey());
                reply(out, BypassAuthResponse.newBuilder().setData(user.toProto()).setMeta(issue(user)).build());
            }

            @Override
            public void me(MeRequest request, StreamObserver<MeResponse> out) {
                reply(out, MeResponse.newBuilder().setData(signedIn().toProto()).build());
            }

            @Override
            public void updateAvatar(UpdateAvatarRequest request, StreamObserver<UpdateUserResponse> out) {
                User user = signedIn();
                if (!request.getSetAvatar().isEmpty()) {
                    user.avatar = request.getSetAvatar();
                } else if (request.getDelAvatar().equals(user.avatar)) {
                    user.avatar = "";
                }
                reply(out, UpdateUserResponse.getDefaultInstance());
            }

            @Override
            public void updateMetadata(UpdateMetadataRequest request, StreamObserver<UpdateUserResponse> out) {
                signedIn().name = request.getSetName();
                reply(out, UpdateUserResponse.getDefaultInstance());
            }

            @Override
            public void updatePublicName(UpdatePublicNameRequest request, StreamObserver<UpdateUserResponse> out) {
                User user = signedIn();
                String name = request.getSetName();
                if (name.isEmpty()) throw fail(Status.INVALID_ARGUMENT.withDescription("Public name is not available."), 406);
                for (User other : users.values()) {
                    if (other != user && other.orgId.equals(user.orgId) && other.publicName.equalsIgnoreCase(name)) {
                        throw fail(Status.ALREADY_EXISTS.withDescription("Public name has been taken."), 409);
                    }
                }
                user.publicName = name;
                reply(out, UpdateUserResponse.getDefaultInstance());
            }
        };
    }

    melsatorserver.proto.com.melsator.pushNotification.client.ClientGrpc.ClientImplBase pushService() {
        return new melsatorserver.proto.com.melsator.pushNotification.client.ClientGrpc.ClientImplBase() {
            @Override
            public void register(RegisterRequest request, StreamObserver<RegisterResponse> out) {
                if (request.getDeviceToken().isEmpty()) throw Status.INVALID_ARGUMENT.withDescription("device_token").asRuntimeException();
                pushTokens().put(request.getType(), request.getDeviceToken());
                reply(out, RegisterResponse.getDefaultInstance());
            }

            @Override
            public void remove(RemoveRequest request, StreamObserver<RemoveResponse> out) {
                pushTokens().remove(request.getType());
                reply(out, RemoveResponse.getDefaultInstance());
            }
        };
    }

    private Map<String, String> pushTokens() {
        User user = MelsatorServer.USER.get();
        return user != null ? user.pushTokens
                : devicePushTokens.computeIfAbsent(MelsatorServer.DEVICE.get(), d -> new ConcurrentHashMap<>());
    }

    ClientGrpc.ClientImplBase settingsService() {
        return new ClientGrpc.ClientImplBase() {
            @Override
            public void get(GetRequest request, StreamObserver<GetResponse> out) {
                User user = MelsatorServer.USER.get();
                ClientSettings settings = user != null ? user.settings
                        : Data.message(data.root, "clientSettings", ClientSettings.newBuilder());
                reply(out, GetResponse.newBuilder().setData(GetResponse.GetResponseData.newBuilder().setAttributes(settings)).build());
            }

            @Override
            public void update(UpdateRequest request, StreamObserver<UpdateResponse> out) {
                User user = signedIn();
                ClientSettings.Builder merged = user.settings.toBuilder();
                ClientSettings s = request.getSettings();
                // Only the switches the client sets change; UNSET (0) leaves a value as it was.
                if (s.getMessagesNotifyValue() != 0) merged.setMessagesNotify(s.getMessagesNotify());
                if (s.getFriendsNotifyValue() != 0) merged.setFriendsNotify(s.getFriendsNotify());
                if (s.getCallsSoundValue() != 0) merged.setCallsSound(s.getCallsSound());
                if (s.getMessagesSoundValue() != 0) merged.setMessagesSound(s.getMessagesSound());
                if (s.getFriendsSoundValue() != 0) merged.setFriendsSound(s.getFriendsSound());
                if (s.getVisibleStatusValue() != 0) merged.setVisibleStatus(s.getVisibleStatus());
                user.settings = merged.build();
                reply(out, UpdateResponse.newBuilder().setData(UpdateResponse.UpdateResponseData.newBuilder().setAttributes(user.settings)).build());
            }

            @Override
            public void getOrganization(GetOrganizationRequest request, StreamObserver<GetOrganizationResponse> out) {
                JsonObject org = ORG.get();
                reply(out, GetOrganizationResponse.newBuilder().setData(GetOrganizationResponse.GetOrganizationResponseData.newBuilder()
                        .setId(Data.string(org, "id"))
                        .setAttributes((OrganizationSettings) Data.message(org, "settings", OrganizationSettings.newBuilder()))).build());
            }

            @Override
            public void getOrganizationAdvertising(GetOrganizationAdvertisingRequest request, StreamObserver<GetOrganizationAdvertisingResponse> out) {
                JsonObject found = null;
                for (JsonObject ad : Data.list(ORG.get(), "advertising")) {
                    String eventId = Data.string(ad, "eventId");
                    if (eventId.equals(request.getEventId()) || (found == null && eventId.isEmpty())) found = ad;
                }
                if (found == null) throw Status.NOT_FOUND.withDescription("No advertising.").asRuntimeException();
                reply(out, GetOrganizationAdvertisingResponse.newBuilder().setData(
                        GetOrganizationAdvertisingResponse.GetOrganizationAdvertisingResponseData.newBuilder()
                                .setId(Data.string(found, "id")).setType(Data.string(found, "type"))
                                .setAttributes((Advertising) Data.message(found, "attributes", Advertising.newBuilder()))).build());
            }

            @Override
            public void getStream(GetStreamRequest request, StreamObserver<GetStreamResponse> out) {
                JsonObject streams = ORG.get().has("streams") ? ORG.get().getAsJsonObject("streams") : new JsonObject();
                if (!streams.has(request.getId())) throw Status.NOT_FOUND.withDescription("Stream " + request.getId() + " not found.").asRuntimeException();
                reply(out, GetStreamResponse.newBuilder().setData(GetStreamResponse.GetStreamResponseData.newBuilder()
                        .setId(request.getId())
                        .setAttributes((StreamSettings) Data.message(streams, request.getId(), StreamSettings.newBuilder()))).build());
            }

            @Override
            public void generateDeepLink(GenerateDeepLinkRequest request, StreamObserver<GenerateDeepLinkResponse> out) {
                String linkId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                deepLinks.put(linkId, request);
                String url = Data.string(ORG.get(), "deepLinkUrl").replace("{linkId}", linkId);
                reply(out, GenerateDeepLinkResponse.newBuilder().setData(GenerateDeepLinkResponse.GenerateDeepLinkResponseData.newBuilder()
                        .setAttributes(DeepLink.newBuilder().setLinkId(linkId).setUrl(url))).build());
            }
        };
    }
}
