// Stand-in for the WorldGuard plug-in API (com.sk89q, no registry serves it): only the members 004_com calls.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;

// The regions of one world, by id (ids are kept in lower case, as WorldGuard does).
public class RegionManager {
  private final Map<String, ProtectedRegion> regions = new HashMap<>();

  public void addRegion(ProtectedRegion region) {
    regions.put(region.getId(), region);
  }

  public ProtectedRegion getRegion(String id) {
    return regions.get(id.toLowerCase());
  }
}
