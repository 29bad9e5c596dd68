// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import org.bukkit.command.ConsoleCommandSender;

/**
 * The console: what it is sent is written to the host's output.
 */
public class ConsoleSender implements ConsoleCommandSender {
  private final HostServer server;

  ConsoleSender(HostServer server) {
    this.server = server;
  }

  @Override
  public void sendMessage(String message) {
    server.print(message);
  }

  @Override
  public String getName() {
    // The console is named "Server" here, while CraftBukkit's console sender answers "CONSOLE".
    return "Server";
  }
}
