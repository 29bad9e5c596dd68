// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs plug-ins in one server with one world ("world"), and plays typed lines:
 *
 * <pre>
 * join NAME            a player joins
 * chat NAME TEXT       the player chats; TEXT starting with / is the player's command
 * quit NAME            the player leaves
 * die NAME [MESSAGE]   the player dies (MESSAGE: the death message, default "NAME died")
 * bed NAME             the player enters a bed
 * /COMMAND ARGS        a console command (the slash is optional): a plug-in's command from its
 *                      plugin.yml, or say TEXT, time [set|add N], list, op NAME, stop
 * </pre>
 *
 * From a shell: {@code java -jar bukkit-1.0-host.jar PLUGIN.jar...}, in the folder that becomes the
 * server's (plugins/NAME holds each plug-in's data, world/ the world). From a test: {@code new
 * Host(folder, out)}, {@link #load}, then {@link #line} for each typed line.
 */
public class Host {
  private final HostServer server;
  private final List<PluginClassLoader> classLoaders = new ArrayList<>();
  private boolean running = true;

  public Host(File folder, PrintStream out) {
    server = new HostServer(folder, out);
    server.setDispatcher(this::dispatch);
    Bukkit.setServer(server);
  }

  public HostServer getServer() {
    return server;
  }

  public boolean isRunning() {
    return running;
  }

  /**
   * Loads a plug-in from its jar (or a folder of classes) by its plugin.yml and enables it. A
   * plug-in whose onEnable throws is logged and disabled, as a server does. Plug-ins load in the
   * order given, and each sees the classes of the others (a plug-in another one uses comes first).
   */
  public Plugin load(File file) throws IOException, InvalidDescriptionException, ReflectiveOperationException {
    PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL());
    classLoaders.add(loader);
    URL descriptionUrl = loader.findResource("plugin.yml");
    if (descriptionUrl == null) {
      throw new InvalidDescriptionException("No plugin.yml in " + file);
    }
    PluginDescriptionFile description;
    try (InputStream in = descriptionUrl.openStream()) {
      description = new PluginDescriptionFile(in);
    }
    server.getLogger().info("Loading " + description.getFullName());
    JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
    plugin.init(server, description, new File(new File(server.getFolder(), "plugins"), description.getName()), loader);
    for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
      Map<String, Object> properties = entry.getValue();
      List<String> aliases = new ArrayList<>();
      Object alias = properties.get("aliases");
      if (alias instanceof List) {
        for (Object name : (List<?>) alias) {
          aliases.add(name.toString());
        }
      } else if (alias != null) {
        aliases.add(alias.toString());
      }
      Object description1 = properties.get("description");
      Object usage = properties.get("usage");
      server.registerCommand(new PluginCommand(entry.getKey(), description1 == null ? null : description1.toString(),
          usage == null ? null : usage.toString(), aliases, plugin));
    }
    server.getPluginManager().addPlugin(plugin);
    // onLoad runs just before this plug-in is enabled. In CraftBukkit, every plug-in's onLoad runs
    // before any plug-in is enabled.
    plugin.onLoad();
    server.getLogger().info("Enabling " + description.getFullName());
    try {
      plugin.setEnabled(true);
    } catch (Throwable ex) {
      server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + description.getFullName(), ex);
      disable(plugin);
    }
    return plugin;
  }

  /**
   * Plays one typed line; false once the server has stopped.
   */
  public boolean line(String line) {
    line = line.trim();
    if (!running || line.isEmpty()) {
      return running;
    }
    String[] words = line.split(" ", 3);
    String action = words[0].toLowerCase();
    if (words.length >= 2 && Arrays.asList("join", "chat", "quit", "die", "bed").contains(action)) {
      String rest = words.length == 3 ? words[2] : null;
      playerAction(action, words[1], rest);
    } else {
      consoleCommand(line.startsWith("/") ? line.substring(1) : line);
    }
    return running;
  }

  /**
   * Plays lines until stop or the end of the input, then stops the server.
   */
  public void run(InputStream in) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    String line;
    while (running && (line = reader.readLine()) != null) {
      line(line);
    }
    stop();
  }

  private void playerAction(String action, String name, String rest) {
    HostPlayer player = server.getPlayerExact(name);
    if (action.equals("join")) {
      if (player != null) {
        server.getConsoleSender().sendMessage(name + " is already online");
        return;
      }
      player = server.addPlayer(name);
      PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
      server.getPluginManager().callEvent(event);
      if (event.getJoinMessage() != null) {
        server.broadcastMessage(event.getJoinMessage());
      }
      return;
    }
    if (player == null) {
      server.getConsoleSender().sendMessage(name + " is not online");
      return;
    }
    switch (action) {
      case "chat":
        if (rest == null) {
          return;
        }
        if (rest.startsWith("/")) {
          server.getLogger().info(name + " issued server command: " + rest);
          // No PlayerCommandPreprocessEvent is fired before the command, unlike in CraftBukkit, so
          // a plug-in can't change or cancel a player's command here.
          dispatch(player, rest.substring(1));
          return;
        }
        PlayerChatEvent chat = new PlayerChatEvent(player, rest);
        server.getPluginManager().callEvent(chat);
        if (!chat.isCancelled()) {
          // The line always has this fixed form and goes to everyone. CraftBukkit formats it with
          // the event's format and sends it only to the event's recipients.
          server.broadcastMessage("<" + player.getDisplayName() + "> " + chat.getMessage());
        }
        break;
      case "quit":
        PlayerQuitEvent quit = new PlayerQuitEvent(player, ChatColor.YELLOW + name + " left the game.");
        server.getPluginManager().callEvent(quit);
        server.removePlayer(player);
        if (quit.getQuitMessage() != null) {
          server.broadcastMessage(quit.getQuitMessage());
        }
        break;
      case "die":
        PlayerDeathEvent death = new PlayerDeathEvent(player, rest == null ? name + " died" : rest);
        server.getPluginManager().callEvent(death);
        if (death.getDeathMessage() != null) {
          server.broadcastMessage(death.getDeathMessage());
        }
        break;
      default:
        PlayerBedEnterEvent bed = new PlayerBedEnterEvent(player, new HostBlock(player.getLocation()));
        server.getPluginManager().callEvent(bed);
        if (!bed.isCancelled()) {
          // The player lies down once the event has passed.
          player.setSleeping(true);
        }
        break;
    }
  }

  private void consoleCommand(String command) {
    ServerCommandEvent event = new ServerCommandEvent(server.getConsoleSender(), command);
    server.getPluginManager().callEvent(event);
    dispatch(event.getSender(), event.getCommand());
  }

  /**
   * Runs a command line (without slash) for the sender: a plug-in's command, else a built-in one.
   */
  public boolean dispatch(CommandSender sender, String commandLine) {
    String[] words = commandLine.trim().split(" +");
    String label = words[0].toLowerCase();
    String[] args = Arrays.copyOfRange(words, 1, words.length);
    PluginCommand command = server.getPluginCommand(label);
    if (command != null) {
      try {
        return command.execute(sender, label, args);
      } catch (Throwable ex) {
        server.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin "
            + command.getPlugin().getDescription().getFullName(), ex);
        sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        return false;
      }
    }
    switch (label) {
      case "say":
        if (args.length == 0) {
          sender.sendMessage("Usage: /say <message>");
          return false;
        }
        server.broadcastMessage(ChatColor.LIGHT_PURPLE + "[" + sender.getName() + "] " + String.join(" ", args));
        return true;
      case "time":
        return time(sender, args);
      case "list":
        StringBuilder names = new StringBuilder();
        for (HostPlayer player : server.getPlayers()) {
          names.append(names.length() == 0 ? "" : ", ").append(player.getName());
        }
        sender.sendMessage("There are " + server.getPlayers().size() + " players online: " + names);
        return true;
      case "op":
        HostPlayer target = args.length == 1 ? server.getPlayerExact(args[0]) : null;
        if (target == null || sender instanceof HostPlayer && !((HostPlayer) sender).isOp()) {
          sender.sendMessage("Usage: /op <online player> (from the console or an operator)");
          return false;
        }
        target.setOp(true);
        sender.sendMessage("Made " + target.getName() + " a server operator");
        return true;
      case "stop":
        stop();
        return true;
      default:
        sender.sendMessage("Unknown command. Type \"help\" for help.");
        return false;
    }
  }

  private boolean time(CommandSender sender, String[] args) {
    HostWorld world = server.getMainWorld();
    if (args.length == 0) {
      sender.sendMessage("The time is " + world.getTime() + " (day " + world.getFullTime() / 24000 + ")");
      return true;
    }
    try {
      long value = args.length > 1 ? Long.parseLong(args[1]) : -1;
      if (args[0].equals("set") && value >= 0) {
        world.setTime(value);
      } else if (args[0].equals("add") && value >= 0) {
        world.setFullTime(world.getFullTime() + value);
      } else {
        sender.sendMessage("Usage: /time <set|add> <value>");
        return false;
      }
    } catch (NumberFormatException ex) {
      sender.sendMessage("Usage: /time <set|add> <value>");
      return false;
    }
    sender.sendMessage("Set the time to " + world.getTime());
    return true;
  }

  /**
   * Disables the plug-ins (onDisable), ends their tasks and closes their jars.
   */
  public void stop() {
    if (!running) {
      return;
    }
    running = false;
    server.getLogger().info("Stopping the server");
    Plugin[] plugins = server.getPluginManager().getPlugins();
    for (int i = plugins.length - 1; i >= 0; i--) {
      disable(plugins[i]);
    }
    server.getScheduler().shutdown();
    for (PluginClassLoader loader : classLoaders) {
      try {
        loader.close();
      } catch (IOException ex) {
        server.getLogger().log(Level.WARNING, "Cannot close " + loader, ex);
      }
    }
    server.close();
  }

  private void disable(Plugin plugin) {
    server.getPluginManager().disablePlugin(plugin);
  }

  /**
   * A plug-in jar's classes: a class that neither the server nor the jar has is taken from the other
   * plug-ins' jars, as a server shares classes between plug-ins.
   */
  private final class PluginClassLoader extends URLClassLoader {
    PluginClassLoader(URL url) {
      super(new URL[] {url}, Host.class.getClassLoader());
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
      try {
        return super.findClass(name);
      } catch (ClassNotFoundException ex) {
        for (PluginClassLoader other : classLoaders) {
          if (other != this) {
            try {
              return other.findOwnClass(name);
            } catch (ClassNotFoundException notThere) {
              // try the next plug-in
            }
          }
        }
        throw ex;
      }
    }

    // Only this jar's classes (no other plug-in's), defined once.
    Class<?> findOwnClass(String name) throws ClassNotFoundException {
      synchronized (getClassLoadingLock(name)) {
        Class<?> loaded = findLoadedClass(name);
        return loaded != null ? loaded : super.findClass(name);
      }
    }
  }

  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("Usage: java -jar bukkit-1.0-host.jar PLUGIN.jar...");
      System.exit(2);
    }
    Host host = new Host(new File(System.getProperty("user.dir")), System.out);
    for (String jar : args) {
      // As a server does, a plug-in that cannot be loaded is logged and the others run.
      try {
        host.load(new File(jar));
      } catch (Exception | LinkageError ex) {
        host.getServer().getLogger().log(Level.SEVERE, "Could not load '" + jar + "'", ex);
      }
    }
    host.run(System.in);
    System.exit(0);
  }
}
