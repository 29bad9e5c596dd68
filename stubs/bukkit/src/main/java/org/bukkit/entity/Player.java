// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;

public interface Player extends HumanEntity {
  UUID getUniqueId();

  String getDisplayName();

  GameMode getGameMode();

  World getWorld();

  Location getLocation();

  boolean isSleeping();

  /**
   * This player while online, else null.
   */
  Player getPlayer();

  boolean teleport(Location location);

  /**
   * Where the eyes are: the location raised by the eye height.
   */
  Location getEyeLocation();

  void setGameMode(GameMode mode);

  void setAllowFlight(boolean flight);

  void setFlying(boolean value);

  /**
   * From -1 to 1; 0.1 is the default.
   */
  void setFlySpeed(float value);

  /**
   * This player no longer sees the other.
   */
  void hidePlayer(Player player);

  void showPlayer(Player player);

  /**
   * Runs a command line (without slash) as this player.
   */
  boolean performCommand(String command);

  boolean hasPermission(String name);

  boolean isOp();

  int getTotalExperience();

  /**
   * Adds experience points.
   */
  void giveExp(int amount);

  double getHealth();
}
