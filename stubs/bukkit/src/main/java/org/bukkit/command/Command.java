// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
  private final String name;
  protected String description;
  protected String usageMessage;
  private List<String> aliases;

  protected Command(String name, String description, String usageMessage, List<String> aliases) {
    this.name = name;
    this.description = description == null ? "" : description;
    this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
    this.aliases = aliases;
  }

  public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getUsage() {
    return usageMessage;
  }

  public List<String> getAliases() {
    return aliases;
  }
}
