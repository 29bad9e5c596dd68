package com.mivorix.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;

public class PlayerDataStore {

	private static final String[] strings;

	// Decodes the XOR-encoded string table
	static {
		String[] decoded = new String[11];
		int count = 0;
		String source = "";
		int sourceLength = "".length();
		char chunkLength = '\u0005';
		int offset = -1;
		outer: while (true) {
			offset++;
			String chunk = source.substring(offset, offset + chunkLength);
			int phase = -1;
			while (true) {
				int currentPhase = phase;
				char[] chars = chunk.toCharArray();
				for (int index = 0; chars.length > index; index++) {
					char sliceChar = chars[index];
					int sliceKey = 0;
					switch (index % 7) {
					case 0:
						sliceKey = 0x11;
						break;
					case 1:
						sliceKey = 0x27;
						break;
					case 2:
						sliceKey = 0x0c;
						break;
					case 3:
						sliceKey = 0x10;
						break;
					case 4:
						sliceKey = 0x4F;
						break;
					case 5:
						sliceKey = 0x33;
						break;
					default:
						sliceKey = 0x08;
						break;
					}
					chars[index] = (char) (sliceChar ^ sliceKey);
				}
				String decryptedString = new String(chars).intern();
				switch (currentPhase) {
				case 0:
					decoded[count++] = decryptedString;
					if ((offset += chunkLength) < sourceLength) {
						chunkLength = source.charAt(offset);
						break;
					}
					strings = decoded;
					break outer;
				default:
					decoded[count++] = decryptedString;
					if ((offset += chunkLength) < sourceLength) {
						chunkLength = source.charAt(offset);
						continue outer;
					}
					source = "";
					sourceLength = "".length();
					chunkLength = '\u001e';
					offset = -1;
					break;
				}
				offset++;
				chunk = source.substring(offset, offset + chunkLength);
				phase = 0;
			}
		}
	}

	/**
	 * Saves PlayerRecord to file.
	 * 
	 * @param stats
	 * @return Returns true on save success.
	 */
	public static boolean savePlayer(PlayerRecord stats) {

		String decryptedString = strings[6];
		int mode = Messages.mode;
		// Get name of player's arena
		String arenaName = Config.ArenaIndex.getFactionId2(stats.getName());
		// Get the properties file of the triggering player
		File file = new File(Config.Plugin2.getDataFolder() + strings[1] + arenaName
				+ strings[5]);
		// Get the player's properties file
		FileConfiguration configFile = YamlConfiguration.loadConfiguration(file);
		// Nothing is written unless mode is 0
		if (mode != 0) {
			return true;
		}
		// Check if player's properties file is a new file
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Check if config file exists
			if (configFile == null) {
				return false;
			}
			// Set properties file header and defaults to true
			String header = strings[7] + arenaName + "\n"
						+ strings[8];
			configFile.options().copyDefaults(true);
			configFile.options().header(header);
		}
		// Stats
		configFile.set(decryptedString + strings[4], stats.getWins());
		configFile.set(decryptedString + strings[2], stats.getDeaths());
		configFile.set(decryptedString + strings[10], stats.getAssists());
		configFile.set(decryptedString + strings[3], stats.getPenalties());
		// Check if labels exists
		if (stats.getLabels() != null) {
			// Store labels
			configFile.set(decryptedString + strings[0], stats.getLabels());
		}
		try {
			configFile.save(file);
		} catch (IOException e) {
			GeneralUtils.broadcastAndLog(strings[9] + file.getPath().toString());
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Loads player data. If there is no data file for the player, a new stat
	 * sheet is saved first.
	 * 
	 * @param name
	 * @return Returns false on load failure.
	 */
	public static boolean loadPlayer(String name) {

		// Determine if player's arena exists
		String arenaName = Config.ArenaIndex.getFactionName2(name);
		int mode = Messages.mode;
		if (arenaName == null) {
			return false;
		}
		PlayerRecord stats;
		stats = new PlayerRecord(arenaName);
		String decryptedString = strings[6];
		// Get the file associated with the arena name
		File file = new File(Config.Plugin2.getDataFolder() + strings[1]
				+ Config.ArenaIndex.getFactionId2(arenaName) + strings[5]);
		FileConfiguration configFile = null;
		configFile = YamlConfiguration.loadConfiguration(file);
		boolean exists = file.exists();
		if (mode != 0) {
			return exists;
		}
		// Check if there is a data file for this arena
		if (!exists || configFile == null) {
			// Save a clean stat sheet
			savePlayer(stats);
		}
		// Stats
		int wins = configFile.getInt(decryptedString + strings[4]);
		int deaths = configFile.getInt(decryptedString + strings[2]);
		int assists = configFile.getInt(decryptedString + strings[10]);
		int penalties = configFile.getInt(decryptedString + strings[3]);
		@SuppressWarnings("unchecked")
		List<String> labels = (List<String>) configFile
				.getList(decryptedString + strings[0]);
		stats.setWins(wins);
		stats.setDeaths(deaths);
		stats.setAssists(assists);
		stats.setPenalties(penalties);
		// Retrieve labels if they exist
		if (labels != null) {
			stats.setLabels(labels);
		} else {
			labels = new ArrayList<String>();
			stats.setLabels(labels);
		}
		// Cache the player's stats
		DataCache.entries.add(stats);
		return true;
	}
}
