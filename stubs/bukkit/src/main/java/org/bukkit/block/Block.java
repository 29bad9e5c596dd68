// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
  World getWorld();

  Location getLocation();

  Material getType();

  /**
   * A copy of what the block holds (a sign's lines); update() writes it back.
   */
  BlockState getState();
}
