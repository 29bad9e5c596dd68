/*
 * Wires an embedded Jetty web server into the Bukkit plugin lifecycle. onEnable reads config flags
 * to choose which servlets the handler carries, binds the connector, creates the data folders the
 * map renderer needs, queues map tile rendering off the main thread, starts Jetty when web.enabled
 * is set and registers the chat and sleep listeners. onDisable first sends a serverStop message to
 * every open chat socket and then stops Jetty.
 */
package me.torvalix.crss;

import java.io.File;

import me.torvalix.crss.api.ChatServlet;
import me.torvalix.crss.api.ChatSocket;
import me.torvalix.crss.api.PlayersServlet;
import me.torvalix.crss.listener.ChatListener;
import me.torvalix.crss.listener.SleepingListener;
import me.torvalix.crss.map.MapServlet;
import me.torvalix.crss.map.MapUtils;
import me.torvalix.crss.models.SocketData;
import me.torvalix.crss.models.SocketMessage;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHandler;

public class Plugin extends JavaPlugin {

  ChatSocket chatSocket;

  /**
   * The Jetty server is built when the plugin object is constructed; onEnable sets its address and
   * port from the config (web.host, web.port).
   */
  Server server = new Server();
  /**
   * Tied to the server at construction, but it only becomes active when onEnable adds it.
   */
  Connector connector = new ServerConnector(server);
  /**
   * Servlets are registered on this handler only for the config flags that are set, and onEnable
   * installs it as the server's handler.
   */
  ServletHandler handler = new ServletHandler();

  @Override
  public void onEnable() {
    getLogger().info("Plugin enabled!");
    saveDefaultConfig();

    PluginManager pluginManager = getServer().getPluginManager();

    // The API flag registers both the chat WebSocket and the JSON player list.
    if (getConfig().getBoolean("web.api.enabled")) {
      handler.addServletWithMapping(ChatServlet.class, "/api/v1/chat");
      handler.addServletWithMapping(PlayersServlet.class, "/api/v1/players");
    }

    if (getConfig().getBoolean("web.map.enabled")) {
      handler.addServletWithMapping(MapServlet.class, "/map/*");

      // The map folder is created up front, so it exists before the first render moves tiles into
      // it.
      if (!new File(getDataFolder(), getConfig().getString("web.map.path")).exists()) {
        new File(getDataFolder(), getConfig().getString("web.map.path")).mkdirs();
      }
    }

    server.addConnector(connector);
    // The connector takes web.port (0 takes a free port); every connector binds web.host.
    ((ServerConnector) server.getConnectors()[0]).setPort(getConfig().getInt("web.port"));
    for (Connector c : server.getConnectors()) ((ServerConnector) c).setHost(getConfig().getString("web.host"));
    server.setHandler(handler);

    // MapUtils looks for the renderer binary under natives/unmined/unmined-cli in this folder.
    if (!new File(getDataFolder(), "/natives").exists()) new File(getDataFolder(), "/natives").mkdirs();

    // The tiles of the worlds in web.map.worlds are rendered off the main thread, into the folder
    // /map serves.
    if (getConfig().getBoolean("web.map.enabled")) getServer().getScheduler().runTaskAsynchronously(this, () -> new MapUtils().generateTiles());

    try {
      // When web.enabled is false, servlets registered above stay unreachable, but the listeners
      // still broadcast to the empty socket set.
      if (getConfig().getBoolean("web.enabled")) server.start();
    } catch (Exception e) {
      // Rethrowing as unchecked ends onEnable here, so a failed start leaves both listeners
      // unregistered.
      throw new RuntimeException(e);
    }

    pluginManager.registerEvents(new SleepingListener(), this);
    pluginManager.registerEvents(new ChatListener(), this);
  }

  @Override
  public void onDisable() {
    getLogger().info("Plugin disabled!");
    try {
      // Sent before server.stop(), while the socket connections are still open to carry it.
      ChatSocket.broadcast(new SocketMessage("serverStop", new SocketData(null, "Server stopped.", false)));
      server.stop();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
