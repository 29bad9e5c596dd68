// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
  List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
