// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends CommandSender {
  PlayerInventory getInventory();

  void openInventory(Inventory inventory);

  void closeInventory();

  ItemStack getItemInHand();
}
