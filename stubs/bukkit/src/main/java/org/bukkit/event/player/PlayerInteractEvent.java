// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
  /**
   * Not Cancellable here, unlike Bukkit's PlayerInteractEvent.
   */
  private final Action action;
  private final Block clickedBlock;

  public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
    super(player);
    this.action = action;
    this.clickedBlock = clickedBlock;
  }

  public Action getAction() {
    return action;
  }

  /**
   * The block clicked, or null.
   */
  public Block getClickedBlock() {
    return clickedBlock;
  }
}
