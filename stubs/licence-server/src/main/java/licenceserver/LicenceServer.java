// Stand-in for the licence activation server that WebActivator (005_keylibrary) posts to: an HTTP
// server on loopback that refuses every activation request. It never activates a key.
package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {
    public static final String PATH = "/api/v1/activatedKeys";
    public static final String REFUSAL = "activation refused: this server activates no keys";

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, LicenceServer::refuse);
        server.start();
        return server;
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        boolean post = "POST".equals(exchange.getRequestMethod());
        String message = post ? REFUSAL : "only POST is accepted";
        byte[] body = ("{\"errorMsg\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(post ? 403 : 405, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("licence server stand-in: http://127.0.0.1:" + server.getAddress().getPort() + PATH
                + " (refuses every activation)");
    }
}
