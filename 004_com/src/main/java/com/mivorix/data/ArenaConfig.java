/*
 * Keeps arena definitions in a YAML file under the plugin's data folder, using static fields that
 * the static initializer fills once: the string table, the file, its loaded configuration and a
 * root key. create makes the file and its folders, then writes defaults. save writes the in-memory
 * configuration back to the file. loadArenas builds an Arena from each numeric child key under the
 * root key and registers it with ArenaRegistry.
 */
package com.mivorix.data;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import com.mivorix.Config;
import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.functions.GeneralUtils;

public class ArenaConfig {


    /**
     * Turns copyDefaults on so that the header and the root key default are written into the file
     * by the save at the end.
     */
    private static void setDefaults() {
        config.options().header(strings[13]);
        config.options().copyDefaults(true);

        config.addDefault(ArenaConfig.rootKey, "");

        save();
    }

    public static File file;
    public static FileConfiguration config;

    public static String rootKey;

    /**
     * Returns false only when createNewFile throws. If the file already exists, this still counts
     * as success and the defaults are written again. save runs twice on this path.
     */
    public static boolean create() {
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            GeneralUtils.broadcastAndLog(strings[17]);
            e.printStackTrace();
            return false;
        }
        setDefaults();
        ArenaConfig.save();
        return true;
    }

    /**
     * An IOException is broadcast and logged with the file path and is not rethrown, so callers
     * cannot tell that the write failed.
     */
    public static void save() {
        try {
            config.save(file);

        } catch (IOException e) {
            GeneralUtils.broadcastAndLog(strings[7] + file.getPath().toString());
            e.printStackTrace();
        }
    }

    /**
     * Always returns true. A missing root section only logs a message and registers nothing.
     */
    public static boolean loadArenas() {
        int loaded = 0;
        ConfigurationSection section = config.getConfigurationSection(ArenaConfig.rootKey);
        if (section == null) {
            GeneralUtils.logToConsole(strings[16], false);
            return true;
        }
        Iterator iterator = config.getConfigurationSection(ArenaConfig.rootKey).getKeys(false).iterator();
        while (iterator.hasNext()) {
            String wArena = (String) iterator.next();
            // The key becomes the arena's integer id, so non-numeric keys are skipped and are not
            // counted.
            if (!GeneralUtils.isNumeric(wArena)) {
                continue;
            }

            // The count includes every numeric key, even when none of its corner keys are set.
            loaded++;

            final Arena a = new Arena(GeneralUtils.parseIntSafe(wArena));

            String rawName = config.getString(ArenaConfig.rootKey + "" + wArena + strings[6]);

            if (rawName != null) {
                a.setName(rawName);
            }

            // each corner is only read when the key before it is set
            String rawPreFix = config.getString(ArenaConfig.rootKey + "" + wArena + strings[2]);
            // This key only decides whether the corner is read. The coordinates, world, pitch and
            // yaw are read under a separate prefix built from another suffix.
            if (rawPreFix != null) {
                rawPreFix = ArenaConfig.rootKey + "" + wArena + strings[3];
                Location sArena = new Location(Bukkit.getWorld(config.getString(rawPreFix + strings[11])), config.getDouble(rawPreFix + ""), config.getDouble(new StringBuilder().append(rawPreFix).append("").toString()), config.getDouble(new StringBuilder().append(rawPreFix).append("").toString()));
                sArena.setPitch((float) config.getDouble(rawPreFix + strings[14]));
                sArena.setYaw((float) config.getDouble(rawPreFix + strings[12]));
                a.setSecondCorner(sArena);
            }

            rawPreFix = config.getString(ArenaConfig.rootKey + "" + wArena + strings[15]);
            if (rawPreFix != null) {
                rawPreFix = ArenaConfig.rootKey + "" + wArena + strings[4];
                Location tArena = new Location(Bukkit.getWorld(config.getString(rawPreFix + strings[11])), config.getDouble(rawPreFix + ""), config.getDouble(new StringBuilder().append(rawPreFix).append("").toString()), config.getDouble(new StringBuilder().append(rawPreFix).append("").toString()));
                tArena.setPitch((float) config.getDouble(rawPreFix + strings[14]));
                tArena.setYaw((float) config.getDouble(rawPreFix + strings[12]));
                a.setThirdCorner(tArena);
            }

            rawPreFix = config.getString(ArenaConfig.rootKey + "" + wArena + strings[9]);
            if (rawPreFix != null) {
                rawPreFix = ArenaConfig.rootKey + "" + wArena + strings[5];
                Location forthArena = new Location(Bukkit.getWorld(config.getString(rawPreFix + strings[11])), config.getDouble(rawPreFix + ""), config.getDouble(new StringBuilder().append(rawPreFix).append("").toString()), config.getDouble(new StringBuilder().append(rawPreFix).append("").toString()));
                forthArena.setPitch((float) config.getDouble(rawPreFix + strings[14]));
                forthArena.setYaw((float) config.getDouble(rawPreFix + strings[12]));
                // The third gated block sets the first corner.
                a.setFirstCorner(forthArena);
            }

            // The arena is registered even when no corner was read, so it may hold only an id and
            // possibly a name.
            ArenaRegistry.register(a);
        }
        GeneralUtils.logToConsole(strings[10] + loaded + strings[0], false);
        return true;
    }





	private static final String[] strings;

	// decodes the string table, then opens the arena file
	static {
		// Each piece is a run of characters whose length comes from the character just before it.
		// Each character is XORed with one of seven keys, chosen by its index mod 7.
		String[] clinit = new String[18];
		int count = 0;
		String local = "";
		int length = local.length();
		char chunk = '\u001a';
		int pos = -1;
		outer:
		while (true) {
			pos++;
			String part = local.substring(pos, pos + chunk);
			int stage = -1;
			while (true) {
				char[] chars = part.toCharArray();
				for (int l = 0; l < chars.length; l++) {
					int key;
					switch (l % 7) {
						case 0:
							key = 154;
							break;
						case 1:
							key = 205;
							break;
						case 2:
							key = 113;
							break;
						case 3:
							key = 135;
							break;
						case 4:
							key = 131;
							break;
						case 5:
							key = 26;
							break;
						default:
							key = 122;
							break;
					}
					chars[l] = (char) (chars[l] ^ key);
				}
				String decoded = new String(chars).intern();
				// Stage 0 means the second source is being read. The loop stops when that source
				// runs out.
				if (stage == 0) {
					clinit[count++] = decoded;
					if ((pos += chunk) >= length) {
						break outer;
					}
					chunk = local.charAt(pos);
				} else {
					clinit[count++] = decoded;
					if ((pos += chunk) < length) {
						chunk = local.charAt(pos);
						continue outer;
					}
					local = "";
					length = local.length();
					chunk = '%';
					pos = -1;
				}
				pos++;
				part = local.substring(pos, pos + chunk);
				stage = 0;
			}
		}
		// The table must be filled before file and rootKey are set, because both read entries from
		// it.
		strings = clinit;
		file = new File(Config.Plugin2.getDataFolder() + strings[8]);
		config = YamlConfiguration.loadConfiguration(file);
		rootKey = strings[1];
	}




}
