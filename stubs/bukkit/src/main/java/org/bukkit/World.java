// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public interface World {
  String getName();

  List<Player> getPlayers();

  /**
   * The time of day, 0 to 23999.
   */
  long getTime();

  void setTime(long time);

  /**
   * The time since the world began, in ticks.
   */
  long getFullTime();

  void setFullTime(long time);

  boolean hasStorm();

  void setStorm(boolean hasStorm);

  boolean isThundering();

  void setThundering(boolean thundering);

  File getWorldFolder();

  Location getSpawnLocation();

  Block getBlockAt(Location location);
}
