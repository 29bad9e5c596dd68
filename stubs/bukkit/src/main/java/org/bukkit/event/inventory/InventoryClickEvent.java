// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player clicked a slot of an open inventory.
 */
public class InventoryClickEvent extends Event implements Cancellable {
  private final Inventory inventory;
  private final HumanEntity whoClicked;
  private final int slot;
  private boolean cancelled;

  public InventoryClickEvent(Inventory inventory, HumanEntity whoClicked, int slot) {
    this.inventory = inventory;
    this.whoClicked = whoClicked;
    this.slot = slot;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public HumanEntity getWhoClicked() {
    return whoClicked;
  }

  public int getSlot() {
    return slot;
  }

  /**
   * The slot in the whole view: the open inventory's slots first, then the player's own. The
   * stand-in's clicks are in the open inventory, so it is the slot.
   */
  public int getRawSlot() {
    return slot;
  }

  public ItemStack getCurrentItem() {
    return inventory.getItem(slot);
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
