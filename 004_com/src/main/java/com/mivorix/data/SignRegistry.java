/*
 * Keeps an in-memory list of sign locations with ids, at most one entry per location, and lets
 * callers find an entry by location or test whether a block is a sign. refreshAll hands the list
 * to a TaskBatch run off the server thread. The tag string is computed once at class load.
 */
package com.mivorix.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class SignRegistry {
    public static String tag = decode();
    /**
     * register and findAt both scan this list linearly, and refreshAll passes it to TaskBatch.
     */
    public static List<LocationEntry> registry = new ArrayList<LocationEntry>();

    /**
     * Re-registering a location only copies the new id into the existing entry and drops the new
     * object. Matching uses Location.equals, so world, exact coordinates, yaw and pitch must all
     * agree.
     */
    public static void register(LocationEntry entry) {
        for (LocationEntry e : registry) {
            if (e.getLocation().equals(entry.getLocation())) {
                e.setId(entry.getId());
                return;
            }
        }
        registry.add(entry);
    }

    public static void refreshAll() {
        Bukkit.getServer().getScheduler().runTaskAsynchronously(com.mivorix.Config.Plugin2, new TaskBatch(registry));
    }

    public static boolean isSign(Block block) {
        // Covers both wall-mounted and standing sign materials.
        return block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN || block.getType() == Material.SIGN_POST;
    }

    public static LocationEntry findAt(Location l) {
        for (LocationEntry e : registry) {
            if (e.getLocation().equals(l))
                return e;
        }
        // null when no entry is registered at exactly this location.
        return null;
    }

    // XOR-decodes the obfuscated tag string
    private static String decode() {
        String encoded = "";
        char[] chars = encoded.toCharArray();
        // The key is chosen by i % 7 and cycles through seven values.
        for (int i = 0, length = chars.length; i < length; i++) {
            char key;
            switch (i % 7) {
                case 0:
                    key = 129;
                    break;
                case 1:
                    key = 247;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 37;
                    break;
                case 4:
                    key = 8;
                    break;
                case 5:
                    key = 33;
                    break;
                default:
                    key = 152;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        String decoded = new String(chars);
        return decoded.intern();
    }
}
