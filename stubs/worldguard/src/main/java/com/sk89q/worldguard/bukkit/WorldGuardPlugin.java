// Stand-in for the WorldGuard plug-in API (com.sk89q, no registry serves it): only the members 004_com calls.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

// The WorldGuard plug-in: one region manager per world.
public class WorldGuardPlugin extends JavaPlugin {
  private final Map<String, RegionManager> managers = new HashMap<>();

  public RegionManager getRegionManager(World world) {
    // Never null here and always makes a manager; WorldGuard gives null for a world whose regions
    // are disabled.
    return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
  }
}
