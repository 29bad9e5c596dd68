/*
 * Tests a location against a named WorldGuard region; a world without a region manager, or a
 * missing region, gives false.
 */
package com.mivorix.functions;

import com.mivorix.Config;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

public class ChatUtil {
    // Whether the location lies in the WorldGuard region with this name.
    public static boolean isInRegion(Location location, String regionName) {
        RegionManager manager = Config.worldGuard.getRegionManager(location.getWorld());
        ProtectedRegion region = manager == null ? null : manager.getRegion(regionName);
        // Block coordinates are used, so any point inside a block counts as that block.
        return region != null && region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
}
