// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * A player closed an inventory.
 */
public class InventoryCloseEvent extends Event {
  private final Inventory inventory;
  private final HumanEntity player;

  public InventoryCloseEvent(Inventory inventory, HumanEntity player) {
    this.inventory = inventory;
    this.player = player;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public HumanEntity getPlayer() {
    return player;
  }
}
