// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.inventory;

public interface Inventory {
  String getTitle();

  int getSize();

  ItemStack getItem(int slot);

  void setItem(int slot, ItemStack item);

  /**
   * Puts the items in the first empty slots.
   */
  void addItem(ItemStack... items);

  void clear();

  /**
   * All slots, empty ones as null.
   */
  ItemStack[] getContents();

  void setContents(ItemStack[] items);
}
