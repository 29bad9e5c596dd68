// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * A player wrote a sign; the lines may still be changed.
 */
public class SignChangeEvent extends Event implements Cancellable {
  private final Block block;
  private final Player player;
  private final String[] lines;
  private boolean cancelled;

  public SignChangeEvent(Block block, Player player, String[] lines) {
    this.block = block;
    this.player = player;
    this.lines = lines;
  }

  public Block getBlock() {
    return block;
  }

  public Player getPlayer() {
    return player;
  }

  public String getLine(int index) {
    return lines[index];
  }

  public void setLine(int index, String line) {
    lines[index] = line;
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
