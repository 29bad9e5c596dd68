/*
 * Keeps player data in one YAML file in the plugin's data folder, all through static state. The
 * static initializer runs first: it fills a text table, then sets up the file handle, the loaded
 * configuration and the key prefix that every method uses. createDataFile makes the file and
 * writes a header. savePlayer stores a PlayerSnapshot under the prefix, player name and a suffix,
 * then writes to disk. removePlayer clears keys in memory only, and loadPlayerAsync hands an
 * XpRefundTask to the Bukkit scheduler.
 */
package com.mivorix.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;

public class PlayerDataStore2 {
	public static File dataFile = null;
	public static FileConfiguration config = null;
	public static String keyPrefix = null;

	private static final String[] textTable;

	public static boolean createDataFile() {
		// Parent folders are made first so that creating the file does not fail with an
		// IOException when the folder is missing.
		PlayerDataStore2.dataFile.getParentFile().mkdirs();

		try {
			PlayerDataStore2.dataFile.createNewFile();
		} catch (IOException e) {
			// On failure the header is not written and the method reports false.
			GeneralUtils.broadcastAndLog(PlayerDataStore2.textTable[7]);
			e.printStackTrace();
			return false;
		}
		writeHeader();
		save();
		saveAll();
		return true;
	}

	private static void writeHeader() {
		String header = PlayerDataStore2.textTable[5] + Config.displayName + "\n" + PlayerDataStore2.textTable[0]
				+ PlayerDataStore2.textTable[1] + PlayerDataStore2.textTable[4];

		config.options().header(header);
		config.options().copyDefaults(true);
		save();
	}

	public static boolean save() {
		try {
			config.save(dataFile);
			return true;
		} catch (IOException e) {
			GeneralUtils.broadcastAndLog(PlayerDataStore2.textTable[2] + dataFile.getPath().toString());
			e.printStackTrace();
			return false;
		}
	}

	public static boolean savePlayer(Player player) {
		config.set(PlayerDataStore2.keyPrefix + player.getName() + PlayerDataStore2.textTable[8],
				new PlayerSnapshot(player).serialize());
		// Returns the disk write result, so false means the value is set in memory but not saved.
		return save() ? true : false;
	}

	public static void removePlayer(Player player) {
		// Clears both the name key and the suffixed key in memory; a later save() is needed to
		// change the file.
		config.set(PlayerDataStore2.keyPrefix + player.getName(), null);
		config.set(PlayerDataStore2.keyPrefix + player.getName() + PlayerDataStore2.textTable[8], null);
	}

	public static void loadPlayerAsync(Player player, ArrayList<Player> xpRefundEligible) {
		// Runs the task off the main server thread.
		Bukkit.getScheduler().runTaskAsynchronously(Config.Plugin2,
				new XpRefundTask(player, xpRefundEligible));
	}

	public static boolean saveAll() {
		save();
		return true;
	}

	static {
		final String[] table = new String[9];
		int count = 0;
		// The text table is packed in two parts; every segment is preceded by its length as a char.
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = 45;
		int position = -1;
		boolean lastPart = false;
		while (true) {
			++position;
			final char[] charArray = packed.substring(position, position + segmentLength).toCharArray();
			for (int j = 0; j < charArray.length; ++j) {
				int key;
				// The key follows the character's index mod 7. For example, index 9 gives 9 % 7 =
				// 2, so key 35 is XORed with it.
				switch (j % 7) {
				case 0:
					key = 134;
					break;
				case 1:
					key = 187;
					break;
				case 2:
					key = 35;
					break;
				case 3:
					key = 138;
					break;
				case 4:
					key = 1;
					break;
				case 5:
					key = 5;
					break;
				default:
					key = 246;
					break;
				}
				charArray[j] = (char) (charArray[j] ^ key);
			}
			table[count++] = new String(charArray).intern();
			position += segmentLength;
			// Position now sits on the next length char, whose value sets the next segment's
			// length. At the end of the first part the second part is read once, then the loop
			// stops.
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			packed = "";
			packedLength = packed.length();
			segmentLength = 37;
			position = -1;
		}
		textTable = table;
		// textTable must be assigned before this line, because the file path and the key prefix
		// are read from it.
		PlayerDataStore2.dataFile = new File(Config.Plugin2.getDataFolder() + PlayerDataStore2.textTable[6]);
		PlayerDataStore2.config = YamlConfiguration.loadConfiguration(PlayerDataStore2.dataFile);
		PlayerDataStore2.keyPrefix = PlayerDataStore2.textTable[3];
	}
}
