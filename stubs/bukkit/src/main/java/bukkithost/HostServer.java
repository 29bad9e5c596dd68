// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiPredicate;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The server the plug-ins see: one world, the players online, the plug-ins and their commands.
 */
public class HostServer implements Server {
  private final File folder;
  private final PrintStream out;
  private final Logger logger = Logger.getLogger("Minecraft");
  private final Handler handler;
  private final HostWorld world;
  private final List<HostPlayer> players = new CopyOnWriteArrayList<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final HostPluginManager pluginManager;
  private final HostScheduler scheduler;
  private final ConsoleSender console;
  private BiPredicate<CommandSender, String> dispatcher;

  public HostServer(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
    handler = new StreamHandler(out, new Formatter() {
      @Override
      public String format(LogRecord record) {
        String text = "[" + record.getLevel() + "] " + formatMessage(record) + System.lineSeparator();
        if (record.getThrown() != null) {
          java.io.StringWriter trace = new java.io.StringWriter();
          record.getThrown().printStackTrace(new java.io.PrintWriter(trace));
          text += trace;
        }
        return text;
      }
    }) {
      @Override
      public synchronized void publish(LogRecord record) {
        super.publish(record);
        flush();
      }
    };
    for (Handler old : logger.getHandlers()) {
      logger.removeHandler(old);
    }
    logger.setUseParentHandlers(false);
    logger.addHandler(handler);
    world = new HostWorld(this, "world", new File(folder, "world"));
    world.getWorldFolder().mkdirs();
    scheduler = new HostScheduler(logger);
    pluginManager = new HostPluginManager(logger, scheduler);
    console = new ConsoleSender(this);
  }

  public File getFolder() {
    return folder;
  }

  @Override
  public Logger getLogger() {
    return logger;
  }

  /**
   * Writes a line to the console.
   */
  void print(String line) {
    synchronized (out) {
      out.println(ChatColor.stripColor(line));
      out.flush();
    }
  }

  @Override
  public Player[] getOnlinePlayers() {
    return players.toArray(new Player[0]);
  }

  public List<HostPlayer> getPlayers() {
    return players;
  }

  public HostPlayer getPlayerExact(String name) {
    for (HostPlayer player : players) {
      if (player.getName().equalsIgnoreCase(name)) {
        return player;
      }
    }
    return null;
  }

  HostPlayer addPlayer(String name) {
    HostPlayer player = new HostPlayer(this, name, world.getSpawnLocation());
    players.add(player);
    return player;
  }

  void removePlayer(HostPlayer player) {
    players.remove(player);
  }

  /**
   * Sends the message to every player and the console.
   */
  public void broadcastMessage(String message) {
    // Bukkit sends only to holders of the user broadcast permission and returns how many received
    // it; here every online player gets it and nothing is returned.
    for (HostPlayer player : players) {
      player.sendMessage(message);
    }
    console.sendMessage(message);
  }

  @Override
  public ConsoleCommandSender getConsoleSender() {
    return console;
  }

  @Override
  public String getName() {
    return "BukkitHost";
  }

  @Override
  public String getVersion() {
    return "1.0 (MC: 1.7.10)";
  }

  /**
   * The player of that name, else the one whose name starts with it and is the shortest such.
   */
  @Override
  public Player getPlayer(String name) {
    HostPlayer found = getPlayerExact(name);
    if (found != null) {
      return found;
    }
    String prefix = name.toLowerCase();
    for (HostPlayer player : players) {
      if (player.getName().toLowerCase().startsWith(prefix)
          && (found == null || player.getName().length() < found.getName().length())) {
        found = player;
      }
    }
    return found;
  }

  void setDispatcher(BiPredicate<CommandSender, String> dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public boolean dispatchCommand(CommandSender sender, String commandLine) {
    // Everything goes to the predicate installed by setDispatcher; the commands map that
    // getPluginCommand reads is not consulted, unlike Bukkit's command map lookup.
    return dispatcher.test(sender, commandLine);
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    if (size % 9 != 0) {
      throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
    }
    return new HostInventory(size, title);
  }

  @Override
  public HostPluginManager getPluginManager() {
    return pluginManager;
  }

  @Override
  public HostScheduler getScheduler() {
    return scheduler;
  }

  @Override
  public World getWorld(String name) {
    return world.getName().equals(name) ? world : null;
  }

  public HostWorld getMainWorld() {
    return world;
  }

  public List<World> getWorlds() {
    List<World> worlds = new ArrayList<>();
    worlds.add(world);
    return worlds;
  }

  void registerCommand(PluginCommand command) {
    commands.put(command.getName().toLowerCase(), command);
    for (String alias : command.getAliases()) {
      commands.putIfAbsent(alias.toLowerCase(), command);
    }
  }

  @Override
  public PluginCommand getPluginCommand(String name) {
    return commands.get(name.toLowerCase());
  }

  void close() {
    handler.flush();
    logger.removeHandler(handler);
    logger.addHandler(new ConsoleHandler());
  }
}
