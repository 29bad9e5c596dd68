// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

/**
 * A command typed on the console, without a leading slash.
 */
public class ServerCommandEvent extends Event {
  private String command;
  private final CommandSender sender;

  public ServerCommandEvent(CommandSender sender, String command) {
    this.command = command;
    this.sender = sender;
  }

  public String getCommand() {
    return command;
  }

  public void setCommand(String message) {
    this.command = message;
  }

  public CommandSender getSender() {
    return sender;
  }
}
