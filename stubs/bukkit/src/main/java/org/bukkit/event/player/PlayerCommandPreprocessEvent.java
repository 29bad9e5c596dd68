// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * A player typed a command ("/name args"); cancelled, it does not run.
 */
public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {
  private final String message;
  private boolean cancelled;

  public PlayerCommandPreprocessEvent(Player player, String message) {
    super(player);
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }

  @Override
  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }
}
