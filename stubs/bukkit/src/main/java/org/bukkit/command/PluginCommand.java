// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * A command a plug-in declares in its plugin.yml; it runs the executor set on it, by default the
 * plug-in itself.
 */
public final class PluginCommand extends Command {
  private final Plugin owningPlugin;
  private CommandExecutor executor;
  private TabCompleter completer;

  public PluginCommand(String name, String description, String usage, List<String> aliases, Plugin owner) {
    super(name, description, usage, aliases);
    this.owningPlugin = owner;
    this.executor = owner;
  }

  /**
   * Runs the executor; when it returns false the usage is sent, with {@code <command>} replaced by
   * the label typed.
   */
  @Override
  public boolean execute(CommandSender sender, String commandLabel, String[] args) {
    // Unlike Bukkit, there is no check that the plug-in is enabled and no permission check, and
    // the executor's exceptions are not wrapped in a CommandException.
    boolean success = executor.onCommand(sender, this, commandLabel, args);
    if (!success && usageMessage.length() > 0) {
      for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) {
        sender.sendMessage(line);
      }
    }
    return success;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor == null ? owningPlugin : executor;
  }

  public CommandExecutor getExecutor() {
    return executor;
  }

  /**
   * The completer of the command's arguments (the console host has no tab completion).
   */
  public void setTabCompleter(TabCompleter completer) {
    this.completer = completer;
  }

  public Plugin getPlugin() {
    return owningPlugin;
  }
}
