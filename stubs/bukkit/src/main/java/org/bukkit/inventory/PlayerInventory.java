// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
