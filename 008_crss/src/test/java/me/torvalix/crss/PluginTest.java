/*
 * Loads the CRSS plug-in into a console Bukkit host and drives the server by typing console lines
 * such as "join Steve". Each test gets its own temporary server folder and config. The plug-in's
 * Jetty server binds a free loopback port, read back from its first connector. The tests talk to
 * it with java.net.http: the players API over HTTP, chat events over a WebSocket, and map tiles
 * rendered by a renderer copied in before start.
 */
package me.torvalix.crss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bukkithost.Host;
import bukkithost.HostWorld;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in loaded by its plugin.yml into the console host, with its web server on a free
 * loopback port, driven by the host's typed lines.
 */
public class PluginTest {
  /**
   * A new root per test, so plugins/CRSS and its config.yml never carry over between tests.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final HttpClient http = HttpClient.newHttpClient();
  private Host host;
  private Plugin plugin;

  /**
   * Must run before url() or any request, since it creates host and plugin.
   */
  private void start(String config) throws Exception {
    File dataFolder = new File(folder.getRoot(), "plugins/CRSS");
    dataFolder.mkdirs();
    // web.host and web.port come first, and the extra config must be indented two spaces so it
    // nests under web; for example, "  map:\n    enabled: true\n" gives web.map.enabled. Port 0
    // lets Jetty pick a free port.
    Files.write(new File(dataFolder, "config.yml").toPath(),
        ("web:\n  host: 127.0.0.1\n  port: 0\n" + config).getBytes(StandardCharsets.UTF_8));
    // Host console output goes to a buffer that nothing reads, which keeps test output quiet.
    host = new Host(folder.getRoot(), new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
    // Loads the plug-in from target/classes through its plugin.yml, so the main build must have
    // run first.
    plugin = (Plugin) host.load(new File("target/classes"));
    assertTrue(plugin.isEnabled());
  }

  private String url(String scheme, String path) {
    // The real port is known only after binding, so it is read from the connector on each call.
    return scheme + "://127.0.0.1:" + ((ServerConnector) plugin.server.getConnectors()[0]).getLocalPort() + path;
  }

  @After
  public void stop() {
    // host stays null when a test fails before start(), for example while copying the renderer.
    if (host != null) {
      host.stop();
    }
  }

  @Test
  public void playersApiListsTheOnlinePlayers() throws Exception {
    start("");
    // The API listens on web.port only, with no other connector beside it.
    assertEquals(1, plugin.server.getConnectors().length);
    HttpRequest get = HttpRequest.newBuilder(URI.create(url("http", "/api/v1/players"))).build();

    // Before anyone joins, the list is empty and serialized as "[]".
    HttpResponse<String> none = http.send(get, HttpResponse.BodyHandlers.ofString());
    assertEquals(200, none.statusCode());
    assertEquals("[]", none.body().trim());

    host.line("join Steve");
    host.line("join Alex");
    // Players come back in join order: Steve first, then Alex.
    JsonArray players = JsonParser.parseString(http.send(get, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonArray();
    assertEquals(2, players.size());
    JsonObject steve = players.get(0).getAsJsonObject();
    assertEquals("Steve", steve.get("displayName").getAsString());
    assertEquals(host.getServer().getPlayerExact("Steve").getUniqueId().toString(), steve.get("uuid").getAsString());
    assertEquals(0, steve.get("gameMode").getAsInt());
    assertEquals("world", steve.get("world").getAsString());
    // The host places a joining player at y 64 in the world named "world".
    assertEquals(64.0, steve.getAsJsonObject("location").get("y").getAsDouble(), 0.0);
    assertEquals("Alex", players.get(1).getAsJsonObject().get("displayName").getAsString());

    // Only GET is served.
    HttpRequest post = HttpRequest.newBuilder(URI.create(url("http", "/api/v1/players"))).POST(HttpRequest.BodyPublishers.noBody()).build();
    assertEquals(405, http.send(post, HttpResponse.BodyHandlers.ofString()).statusCode());
  }

  @Test
  public void chatWebSocketRelaysEachServerEvent() throws Exception {
    start("");
    BlockingQueue<String> received = new LinkedBlockingQueue<>();
    WebSocket socket = http.newWebSocketBuilder().buildAsync(URI.create(url("ws", "/api/v1/chat")), new WebSocket.Listener() {
      private final StringBuilder text = new StringBuilder();

      @Override
      public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
        // A message may arrive in parts; the parts are joined until last is true, and only then is
        // the whole message queued.
        text.append(data);
        if (last) {
          received.add(text.toString());
          text.setLength(0);
        }
        // The java.net.http WebSocket delivers another message only after request(1), so without
        // it the listener would stop after the first message.
        webSocket.request(1);
        // Returning null lets the client reuse data at once, which is fine because it was already
        // copied into text.
        return null;
      }
    }).get(10, TimeUnit.SECONDS);

    // The greeting arrives on connect, before any host line, and only it has greeting set to true.
    assertMessage(received, "connectionGreet", null, "Greetings!", true);
    host.line("join Steve");
    assertMessage(received, "playerJoin", null, "Steve joined the game.", false);
    host.line("chat Steve hello there");
    assertMessage(received, "chatMessage", "Steve", "hello there", false);
    host.line("die Steve Steve fell from a high place");
    assertMessage(received, "playerDeath", null, "Steve fell from a high place", false);
    // Console commands other than say are not relayed; say loses its colour codes.
    host.line("list");
    host.line("say \u00a7cRestart soon");
    // The list line produced no message; if it had, this assertion would see that message instead
    // of serverSay.
    assertMessage(received, "serverSay", null, "Restart soon", false);
    host.line("quit Steve");
    assertMessage(received, "playerQuit", null, "Steve left the game.", false);
    host.line("stop");
    assertMessage(received, "serverStop", null, "Server stopped.", false);
    // The stop line sends serverStop and then leaves the plug-in disabled.
    assertFalse(plugin.isEnabled());
    socket.abort();
  }

  private static void assertMessage(BlockingQueue<String> received, String type, String playerName, String message, boolean greeting)
      throws InterruptedException {
    // Waits up to 10 seconds per message; the queue is first in, first out, so messages must
    // arrive in the asserted order.
    String json = received.poll(10, TimeUnit.SECONDS);
    JsonObject object = JsonParser.parseString(json).getAsJsonObject();
    assertEquals(type, object.get("type").getAsString());
    JsonObject data = object.getAsJsonObject("data");
    // Server events leave playerName out, so a missing key counts as null.
    assertEquals(playerName, data.has("playerName") ? data.get("playerName").getAsString() : null);
    assertEquals(message, data.get("message").getAsString());
    assertEquals(greeting, data.get("greeting").getAsBoolean());
  }

  @Test
  public void enteringBedsSkipsTheNightOnceEnoughPlayersSleep() throws Exception {
    start("");
    HostWorld world = host.getServer().getMainWorld();
    // Starts at time 13000 with storm and thunder, all of which skipping the night must reset.
    host.line("time set 13000");
    world.setStorm(true);
    world.setThundering(true);
    host.line("join Steve");
    host.line("join Alex");

    // At 50% of two players the player entering a bed is enough, counted though not yet asleep.
    host.line("bed Steve");
    // Full time moves from 13000 to 24000, so the time of day, 24000 mod 24000, is 0.
    assertEquals(24000, world.getFullTime());
    assertEquals(0, world.getTime());
    assertFalse(world.hasStorm());
    assertFalse(world.isThundering());
  }

  @Test
  public void mapServesTheRenderedTilesOfEachWorld() throws Exception {
    // The renderer stand-in goes where the plug-in runs it from.
    File unmined = new File(folder.getRoot(), "plugins/CRSS/natives/unmined");
    unmined.mkdirs();
    for (String name : Arrays.asList("unmined-cli", "UnminedCli.java")) {
      // The renderer files come from the directory in the unmined.dir system property, which the
      // build must set.
      Files.copy(new File(System.getProperty("unmined.dir"), name).toPath(), new File(unmined, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    // Files.copy does not carry the execute bit by default, so it is set again for the plug-in to
    // run the script.
    new File(unmined, "unmined-cli").setExecutable(true);

    start("  map:\n    enabled: true\n");
    // Waits up to 60 seconds for scheduled work, the render included, so the tiles exist before
    // they are requested.
    assertTrue(host.getServer().getScheduler().awaitIdle(60, TimeUnit.SECONDS));

    HttpResponse<byte[]> tile = http.send(HttpRequest.newBuilder(URI.create(url("http", "/map/world/0/0/0.png"))).build(),
        HttpResponse.BodyHandlers.ofByteArray());
    assertEquals(200, tile.statusCode());
    assertEquals("image/png", tile.headers().firstValue("Content-Type").orElse(null));
    // The first four bytes are the PNG signature, which shows the real file was streamed.
    assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(tile.body(), 4));
    // The render's temporary output is gone once its tiles are moved.
    assertFalse(new File(folder.getRoot(), "plugins/CRSS/tmp/world").exists());

    HttpResponse<String> missing = http.send(HttpRequest.newBuilder(URI.create(url("http", "/map/world/0/9/9.png"))).build(),
        HttpResponse.BodyHandlers.ofString());
    // A tile the render did not produce gets 404, the same as a path outside the map folder.
    assertEquals(404, missing.statusCode());
  }
}
