// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.command;

public interface CommandExecutor {
  /**
   * Runs the command; false makes the server show the command's usage.
   */
  boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
