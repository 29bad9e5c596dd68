// Stand-in backend of 001_io: a plain gRPC server on loopback (TLS for localhost/127.0.0.1) serving every RPC the SDK calls.
package melsatorserver;

import com.google.gson.JsonObject;
import com.google.protobuf.Message;
import melsatorserver.proto.com.grpc.heartbeat.v1.HeartBeatCheckRequest;
import melsatorserver.proto.com.grpc.heartbeat.v1.HeartBeatCheckResponse;
import melsatorserver.proto.com.grpc.heartbeat.v1.HeartBeatGrpc;
import melsatorserver.proto.com.melsator.analytics.statistics.v1.StatisticsGrpc;
import melsatorserver.proto.com.melsator.analytics.streaming.v1.AnalyticsServiceGrpc;
import melsatorserver.proto.com.melsator.analytics.streaming.v1.SendRequest;
import melsatorserver.proto.com.melsator.analytics.streaming.v1.SendResponse;
import melsatorserver.proto.com.melsator.files.FileUpload;
import melsatorserver.proto.com.melsator.files.FilesGrpc;
import melsatorserver.proto.com.melsator.files.UploadRequest;
import melsatorserver.proto.com.melsator.files.UploadResponse;
import melsatorserver.proto.com.melsator.providers.vonage.GenerateRequest;
import melsatorserver.proto.com.melsator.providers.vonage.GenerateResponse;
import melsatorserver.proto.com.melsator.providers.vonage.VonageProviderGrpc;
import melsatorserver.proto.com.melsator.sdkSettings.organization.webhooks.OrganizationWebhooksGrpc;
import melsatorserver.proto.com.melsator.sdkSettings.organization.webhooks.SendWebhookEventRequest;
import melsatorserver.proto.com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start: {@code java -jar melsator-server-1.0.jar [port [data-file]]}, or {@link #start(int, String)} in-process.
 * The server makes (once, with the JDK's keytool) a key and certificate for localhost and 127.0.0.1 in the key
 * directory (system property melsator.server.keys, default java.io.tmpdir/melsator-server-keys) and writes the
 * certificate to truststore.p12 there (password "changeit"); a client JVM trusts it through
 * -Djavax.net.ssl.trustStore=that file. Uploaded files are taken by a small HTTPS server on another loopback port,
 * which also serves the files the data file names (its bundled files/ folder: the ads' placeholder videos).
 */
public final class MelsatorServer {
    static final String STORE_PASSWORD = "changeit";
    static final Metadata.Key<String> SDK_KEY = Metadata.Key.of("sdk", Metadata.ASCII_STRING_MARSHALLER);
    static final Metadata.Key<String> TOKEN = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);
    static final Metadata.Key<String> DEVICE_ID = Metadata.Key.of("sl-device-id", Metadata.ASCII_STRING_MARSHALLER);
    static final Metadata.Key<String> HTTP_STATUS = Metadata.Key.of("http_status_code", Metadata.ASCII_STRING_MARSHALLER);
    static final Context.Key<JsonObject> ORG = Context.key("organization");
    static final Context.Key<Accounts.User> USER = Context.key("user");
    static final Context.Key<String> DEVICE = Context.key("device");

    private final Server server;
    private final HttpsServer files;
    private final File truststore;
    /** Analytics events and webhook events the clients sent, in arrival order. */
    final List<Message> received = Collections.synchronizedList(new ArrayList<>());
    /** Uploaded files by path, and the Vonage session of each watch party topic. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> vonageSessions = new ConcurrentHashMap<>();

    private MelsatorServer(int port, String dataFile) throws IOException {
        File keys = new File(System.getProperty("melsator.server.keys",
                new File(System.getProperty("java.io.tmpdir"), "melsator-server-keys").getPath()));
        File keystore = new File(keys, "server.p12");
        truststore = new File(keys, "truststore.p12");
        makeKeys(keys, keystore, truststore);
        KeyManagerFactory kmf;
        SSLContext ssl;
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("keys in " + keys + ": " + e, e);
        }

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        files = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        files.setHttpsConfigurator(new HttpsConfigurator(ssl));
        files.createContext("/files/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code;
            if ("PUT".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    uploads.put(path, in.readAllBytes());
                }
                body = new byte[0];
                code = 200;
            } else {
                body = uploads.get(path);
                if (body == null && !path.contains("..")) {
                    // the files the data file names ({files}/files/...), bundled under files/ in the jar
                    try (InputStream in = MelsatorServer.class.getResourceAsStream(path)) {
                        if (in != null) body = in.readAllBytes();
                    }
                }
                code = body == null ? 404 : 200;
                if (body == null) body = new byte[0];
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();

        if (port == 0) {
            // The data file may name the port, so a free one is picked before it is read.
            try (java.net.ServerSocket probe = new java.net.ServerSocket(0, 1, loopback)) {
                port = probe.getLocalPort();
            }
        }
        Data data;
        try {
            data = Data.load(dataFile, port, "https://127.0.0.1:" + files.getAddress().getPort());
        } catch (IOException | RuntimeException e) {
            files.stop(0);
            throw e;
        }
        NettyServerBuilder builder = NettyServerBuilder.forAddress(new InetSocketAddress(loopback, port))
                .sslContext(GrpcSslContexts.configure(SslContextBuilder.forServer(kmf), Security.getProvider("SunJSSE")).build());
        Accounts accounts = new Accounts(data);
        Games games = new Games(data, accounts);
        builder.intercept(new Headers(data, accounts));
        builder.addService(accounts.usersService())
                .addService(accounts.settingsService())
                .addService(accounts.pushService())
                .addService(new Sports(data))
                .addService(games.feed())
                .addService(games.leaderboard())
                .addService(new Tweets(data))
                .addService(new Odds(data))
                .addService(new Chat(accounts))
                .addService(new HeartBeatGrpc.HeartBeatImplBase() {
                    @Override
                    public void check(HeartBeatCheckRequest request, StreamObserver<HeartBeatCheckResponse> out) {
                        reply(out, HeartBeatCheckResponse.getDefaultInstance());
                    }
                })
                .addService(new FilesGrpc.FilesImplBase() {
                    @Override
                    public void upload(UploadRequest request, StreamObserver<UploadResponse> out) {
                        Accounts.User user = signedIn();
                        UploadResponse.Builder response = UploadResponse.newBuilder();
                        for (melsatorserver.proto.com.melsator.files.File f : request.getFilesList()) {
                            String name = "/files/" + user.id + "/" + UUID.randomUUID() + "-" + request.getMeta().getName();
                            response.addFiles(FileUpload.newBuilder()
                                    .setLocation("https://127.0.0.1:" + files.getAddress().getPort() + name + "?upload=" + f.getType())
                                    .setContentType(f.getContentType())
                                    .setContentLength(f.getContentLength())
                                    .setMd5Hash(f.getMd5Hash()));
                        }
                        reply(out, response.build());
                    }
                })
                .addService(new VonageProviderGrpc.VonageProviderImplBase() {
                    @Override
                    public void generate(GenerateRequest request, StreamObserver<GenerateResponse> out) {
                        Accounts.User user = signedIn();
                        if (request.getTopicId().isEmpty()) throw Status.INVALID_ARGUMENT.withDescription("topic_id").asRuntimeException();
                        String session = vonageSessions.computeIfAbsent(request.getTopicId(), t -> "session-" + UUID.randomUUID());
                        reply(out, GenerateResponse.newBuilder()
                                .setApiKey(Data.string(data.object("vonage"), "apiKey"))
                                .setSessionId(session)
                                .setToken("token-" + user.id + "-" + UUID.randomUUID())
                                .build());
                    }
                })
                .addService(new OrganizationWebhooksGrpc.OrganizationWebhooksImplBase() {
                    @Override
                    public void sendWebhookEvent(SendWebhookEventRequest request, StreamObserver<SendWebhookEventResponse> out) {
                        received.add(request);
                        reply(out, SendWebhookEventResponse.getDefaultInstance());
                    }
                })
                .addService(recordingService(StatisticsGrpc.getServiceDescriptor()))
                .addService(new AnalyticsServiceGrpc.AnalyticsServiceImplBase() {
                    @Override
                    public StreamObserver<SendRequest> send(StreamObserver<SendResponse> out) {
                        return new StreamObserver<SendRequest>() {
                            @Override
                            public void onNext(SendRequest value) {
                                received.add(value);
                            }

                            @Override
                            public void onError(Throwable t) {
                            }

                            @Override
                            public void onCompleted() {
                                out.onCompleted();
                            }
                        };
                    }
                });
        try {
            server = builder.build().start();
        } catch (IOException e) {
            files.stop(0);
            throw e;
        }
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) answering from dataFile (null: the bundled one). */
    public static MelsatorServer start(int port, String dataFile) throws IOException {
        return new MelsatorServer(port, dataFile);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        MelsatorServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println("melsator-server: listening on 127.0.0.1:" + server.port()
                + "; clients trust " + server.truststore() + " (password " + STORE_PASSWORD + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        server.server.awaitTermination();
    }

    public int port() {
        return server.getPort();
    }

    /** The PKCS12 truststore holding the server's certificate. */
    public String truststore() {
        return truststore.getPath();
    }

    public void stop() {
        server.shutdownNow();
        try {
            server.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        files.stop(0);
    }

    private static void makeKeys(File dir, File keystore, File truststore) throws IOException {
        synchronized (MelsatorServer.class) {
            if (keystore.isFile() && truststore.isFile()) return;
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("can't make " + dir);
            File cert = new File(dir, "server.crt");
            keytool("-genkeypair", "-alias", "melsator", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
            keytool("-exportcert", "-alias", "melsator", "-keystore", keystore.getPath(),
                    "-storepass", STORE_PASSWORD, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "melsator", "-file", cert.getPath(),
                    "-keystore", truststore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        Collections.addAll(command, args);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = p.getInputStream().readAllBytes();
        try {
            if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + ": " + new String(output));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** A service that keeps each request it is sent and answers with the empty response of the method. */
    private ServerServiceDefinition recordingService(io.grpc.ServiceDescriptor descriptor) {
        ServerServiceDefinition.Builder builder = ServerServiceDefinition.builder(descriptor);
        for (MethodDescriptor<?, ?> method : descriptor.getMethods()) {
            addRecording(builder, method);
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private <Q, R> void addRecording(ServerServiceDefinition.Builder builder, MethodDescriptor<Q, R> method) {
        R empty = ((MethodDescriptor.PrototypeMarshaller<R>) method.getResponseMarshaller()).getMessagePrototype();
        builder.addMethod(method, ServerCalls.asyncUnaryCall((request, out) -> {
            received.add((Message) request);
            reply(out, empty);
        }));
    }

    static <T> void reply(StreamObserver<T> out, T value) {
        out.onNext(value);
        out.onCompleted();
    }

    /** The signed-in user of this call; else UNAUTHENTICATED with http_status_code 403, which signs the SDK out. */
    static Accounts.User signedIn() {
        Accounts.User user = USER.get();
        if (user == null) throw fail(Status.UNAUTHENTICATED.withDescription("User is not authorized."), 403);
        return user;
    }

    static StatusRuntimeException fail(Status status, int httpStatus) {
        Metadata trailers = new Metadata();
        trailers.put(HTTP_STATUS, Integer.toString(httpStatus));
        return status.asRuntimeException(trailers);
    }

    /** Reads the sdk key (the organisation), the token (the user) and the device id of every call; a refused call ends with its status. */
    private static final class Headers implements ServerInterceptor {
        private final Data data;
        private final Accounts accounts;

        Headers(Data data, Accounts accounts) {
            this.data = data;
            this.accounts = accounts;
        }

        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
            if (call.getMethodDescriptor().getServiceName().equals(HeartBeatGrpc.SERVICE_NAME)) {
                return next.startCall(call, headers);
            }
            JsonObject org = null;
            String key = headers.get(SDK_KEY);
            for (JsonObject o : data.list("organizations")) {
                if (Data.string(o, "sdkKey").equals(key)) org = o;
            }
            if (org == null) {
                call.close(Status.UNAUTHENTICATED.withDescription("Organization is not valid."), new Metadata());
                return new ServerCall.Listener<Q>() {
                };
            }
            Accounts.User user = accounts.byToken(headers.get(TOKEN));
            String device = headers.get(DEVICE_ID);
            Context context = Context.current().withValue(ORG, org).withValue(USER, user)
                    .withValue(DEVICE, device == null ? "" : device);
            // A handler refuses a call by throwing a status exception: the call ends with that status and its trailers.
            return new ForwardingServerCallListener.SimpleForwardingServerCallListener<Q>(Contexts.interceptCall(context, call, headers, next)) {
                @Override
                public void onMessage(Q message) {
                    try {
                        super.onMessage(message);
                    } catch (StatusRuntimeException e) {
                        refuse(call, e);
                    }
                }

                @Override
                public void onHalfClose() {
                    try {
                        super.onHalfClose();
                    } catch (StatusRuntimeException e) {
                        refuse(call, e);
                    }
                }
            };
        }

        private static void refuse(ServerCall<?, ?> call, StatusRuntimeException e) {
            call.close(e.getStatus(), e.getTrailers() == null ? new Metadata() : e.getTrailers());
        }
    }
}
