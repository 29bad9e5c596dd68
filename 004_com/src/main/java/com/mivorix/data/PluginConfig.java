/*
 * Keeps the plugin's YAML configuration file: it writes default values into it and copies those
 * values into static fields of com.mivorix.Config. The static initializer runs first. It fills the
 * text table that supplies every key suffix, default value and log message, then points configFile
 * at the plugin's data folder and loads it once. initialize creates the file, registers defaults,
 * saves and then calls load. load reads each value, reports it to the console and returns false at
 * the first value it rejects. Every key is keyPrefix followed by a suffix from the table.
 */
package com.mivorix.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.garrilio.factions.FactionRelation;
import com.mivorix.functions.GeneralUtils;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.joptsimple.internal.Strings;

public class PluginConfig {

	/**
	 * Set once in the static initializer; save writes to this file, and initialize creates it and
	 * its parent folders.
	 */
	public static File configFile;
	/**
	 * The in-memory configuration that every read and addDefault call uses; only the static
	 * initializer fills it from disk.
	 */
	public static FileConfiguration config;
	/**
	 * Prepended to every key, so one value here moves all settings under a single section.
	 */
	public static String keyPrefix;
	/**
	 * Indexed table built by the static initializer; setDefaults and load must use the same index
	 * for a key, or they will read and write different settings.
	 */
	private static final String[] decodedStrings;
	public PluginConfig() {
	}
	
	/**
	 * Returns false only when the file cannot be created; otherwise the result of load decides.
	 */
	public static boolean initialize() {
		// Parent folders come first, so createNewFile does not fail on a missing data folder.
		configFile.getParentFile().mkdirs();
		try {
			// An existing file is left as it is, and createNewFile just returns false; only an
			// IOException stops start-up.
			configFile.createNewFile();
		} catch (IOException e) {
			GeneralUtils.broadcastAndLog(PluginConfig.decodedStrings[38]);
			e.printStackTrace();
			return false;
		}
		// Defaults must be registered before save, so that the copyDefaults setting writes the
		// missing keys into the file.
		PluginConfig.setDefaults();
		PluginConfig.save();
		return PluginConfig.load();
	}
	private static void setDefaults() {
		// The header joins table text with Config.version and a line break after the version.
		final String header = new StringBuilder(PluginConfig.decodedStrings[4]).append(com.mivorix.Config.version).append("\n").append(PluginConfig.decodedStrings[27]).append(PluginConfig.decodedStrings[37]).append(PluginConfig.decodedStrings[39]).append(PluginConfig.decodedStrings[31]).toString();
		PluginConfig.config.options().header(header);
		// With copyDefaults on, save writes each default only where the file has no value, so user
		// edits survive.
		PluginConfig.config.options().copyDefaults(true);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[13]).toString(), PluginConfig.decodedStrings[35]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[59]).toString(), PluginConfig.decodedStrings[18]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[6]).toString(), PluginConfig.decodedStrings[53]);
		// The numeric defaults map to fields in load as follows: 20 to maxPlayers, 3 to
		// minPlayers, 60 to askInterval, 15 to cooldown, 10 to graceTime, 300 to fightLimit and 30
		// to teleportLimit.
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[1]).toString(), 20);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[26]).toString(), 3);
		// Stored as the relation's string form, which load turns back into a FactionRelation with
		// getMyRelFromString.
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[15]).toString(), FactionRelation.OFFICER.toString());
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[29]).toString(), 60);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[49]).toString(), 15);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[36]).toString(), 10);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[32]).toString(), 300);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[64]).toString(), 30);
		// Two default entries; load reads this list into Config.allowedCommands and logs each
		// entry as a String.
		final List<String> list = new ArrayList<String>();
		list.add(PluginConfig.decodedStrings[67]);
		list.add(PluginConfig.decodedStrings[8]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[58]).toString(), list);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[2]).toString(), true);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[7]).toString(), true);
		Article[] values;
		// One flag per Article constant, each enabled by default, with keys built through modeKey.
		for (int length = (values = Article.values()).length, i = 0; i < length; ++i) {
			final Article article = values[i];
			PluginConfig.config.addDefault(PluginConfig.modeKey(article), true);
		}
		// load looks this value up as a world name, and start-up fails if no loaded world matches.
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[62]).toString(), PluginConfig.decodedStrings[33]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[16]).toString(), PluginConfig.decodedStrings[44]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[43]).toString(), PluginConfig.decodedStrings[11]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[12]).toString(), PluginConfig.decodedStrings[65]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[25]).toString(), PluginConfig.decodedStrings[51]);
		PluginConfig.config.addDefault(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[9]).toString(), PluginConfig.decodedStrings[50]);
		PluginConfig.save();
	}
	// The key of a war mode's flag: whether the set-up menu offers that mode.
	static String modeKey(final Article article) {
		// The key ends with article.toString(), so changing what a constant's toString returns
		// moves its flag to a new key.
		return new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[46]).append(article.toString()).toString();
	}
	/**
	 * Failures are reported and printed but not thrown, so callers cannot tell whether the write
	 * succeeded.
	 */
	public static void save() {
		try {
			PluginConfig.config.save(PluginConfig.configFile);
		} catch (IOException e) {
			GeneralUtils.broadcastAndLog(new StringBuilder(PluginConfig.decodedStrings[22]).append(PluginConfig.configFile.getPath().toString()).toString());
			e.printStackTrace();
		}
	}
	public static boolean load() {
		// Writes the in-memory values, not a fresh read of the file, so load only sees what the
		// static initializer loaded plus the registered defaults.
		save();
		GeneralUtils.logToConsole(PluginConfig.decodedStrings[28], false);
		// The stored prefix is the colorized result, and the emptiness check further down tests
		// that result.
		com.mivorix.Config.prefix = GeneralUtils.colorize('&', PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[59]).toString()));
		com.mivorix.Config.displayName = PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[6]).toString());
		com.mivorix.Config.startMessage = PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[16]).toString());
		com.mivorix.Config.stopMessage = PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[43]).toString());
		com.mivorix.Config.joinMessage = PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[12]).toString());
		com.mivorix.Config.leaveMessage = PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[25]).toString());
		com.mivorix.Config.winMessage = PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[9]).toString());
		// getInt yields 0 when the value is absent or not a number, and nothing here range-checks
		// these integers.
		com.mivorix.Config.teleportLimit = PluginConfig.config.getInt(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[64]).toString());
		com.mivorix.Config.askInterval = PluginConfig.config.getInt(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[29]).toString());
		com.mivorix.Config.cooldown = PluginConfig.config.getInt(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[49]).toString());
		com.mivorix.Config.graceTime = PluginConfig.config.getInt(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[36]).toString());
		com.mivorix.Config.fightLimit = PluginConfig.config.getInt(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[32]).toString());
		com.mivorix.Config.broadcastEnabled = PluginConfig.config.getBoolean(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[2]).toString());
		com.mivorix.Config.soundsEnabled = PluginConfig.config.getBoolean(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[7]).toString());
		// A null relation means the configured text did not match any relation.
		final FactionRelation relation = FactionRelation.getMyRelFromString(PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[15]).toString()));
		if (relation == null) {
			// Invalid relation: keep the current one and list the valid values
			GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[61]).append(PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[15]).toString())).append(PluginConfig.decodedStrings[24]).toString(), false);
			GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[41]).append(com.mivorix.Config.requiredRelation.toString()).append(PluginConfig.decodedStrings[63]).toString(), false);
			// Lists every accepted relation name, separated by single spaces, so an admin can
			// correct the file.
			final String message = new StringBuilder(PluginConfig.decodedStrings[66]).append(Strings.join(FactionRelation.getStringValues(), " ")).append("").toString();
			GeneralUtils.logToConsole(message, false);
		}
		else {
			// Parses the text again and stores it only on this path, so an invalid value never
			// overwrites a relation set earlier.
			com.mivorix.Config.requiredRelation = FactionRelation.getMyRelFromString(PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[15]).toString()));
		}
		// getWorld returns null when no loaded world has this name; the return below then leaves
		// lobbyWorld, mapName, both player counts and allowedCommands as they were before this
		// call.
		World world = Bukkit.getWorld(PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[62]).toString()));
		if (world == null) {
			GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[17]).append(PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[62]).toString())).toString(), false);
			return false;
		}
		world = Bukkit.getWorld(PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[62]).toString()));
		com.mivorix.Config.lobbyWorld = world;
		com.mivorix.Config.mapName = PluginConfig.config.getString(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[13]).toString());
		com.mivorix.Config.maxPlayers = PluginConfig.config.getInt(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[1]).toString());
		com.mivorix.Config.minPlayers = PluginConfig.config.getInt(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[26]).toString());
		// Unchecked cast of the raw list; the loop at the end casts each entry to String, so a
		// non-text entry in the file throws there.
		com.mivorix.Config.allowedCommands = (java.util.List<String>) PluginConfig.config.getList(new StringBuilder(String.valueOf(PluginConfig.keyPrefix)).append(PluginConfig.decodedStrings[58]).toString());
		// The checks run in order and stop at the first empty string; fields assigned above keep
		// their new values even when load returns false.
		if (com.mivorix.Config.prefix.isEmpty()) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[34], false);
			return false;
		}
		if (com.mivorix.Config.displayName.isEmpty()) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[47], false);
			return false;
		}
		if (com.mivorix.Config.startMessage.isEmpty()) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[10], false);
			return false;
		}
		if (com.mivorix.Config.stopMessage.isEmpty()) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[5], false);
			return false;
		}
		if (com.mivorix.Config.joinMessage.isEmpty()) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[40], false);
			return false;
		}
		if (com.mivorix.Config.leaveMessage.isEmpty()) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[0], false);
			return false;
		}
		if (com.mivorix.Config.winMessage.isEmpty()) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[19], false);
			return false;
		}
		// This is null only if no earlier load stored a relation and the configured text was also
		// rejected.
		if (com.mivorix.Config.requiredRelation == null) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[14], false);
			return false;
		}
		GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[21]).append(com.mivorix.Config.prefix).toString(), false);
		GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[23]).append(com.mivorix.Config.displayName).toString(), false);
		GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[30]).append(com.mivorix.Config.maxPlayers).append(PluginConfig.decodedStrings[54]).toString(), false);
		GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[48]).append(com.mivorix.Config.minPlayers).append(PluginConfig.decodedStrings[52]).toString(), false);
		final String message = new StringBuilder(PluginConfig.decodedStrings[45]).append(com.mivorix.Config.requiredRelation.toString()).append(PluginConfig.decodedStrings[20]).toString();
		GeneralUtils.logToConsole(message, false);
		// Picks the message by list size: the two default entries give the count branch with 2,
		// while zero or one entry gives the other message.
		if (com.mivorix.Config.allowedCommands.size() <= 1) {
			GeneralUtils.logToConsole(PluginConfig.decodedStrings[57], false);
		}
		else {
			GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[56]).append(com.mivorix.Config.allowedCommands.size()).append(PluginConfig.decodedStrings[3]).toString(), false);
		}
		// Logs every allowed command on its own line after the summary.
		for (final Object entry : com.mivorix.Config.allowedCommands) {
			GeneralUtils.logToConsole(new StringBuilder(PluginConfig.decodedStrings[60]).append((String) entry).toString(), false);
		}
		// Reached only when the world exists and every string and the relation passed their
		// checks.
		return true;
	}
	static {
		// Exactly 68 slots, filled in the order the chunks are read across both data strings.
		final String[] strings = new String[68];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// The first chunk's length is held as a char, the same way the following lengths are read
		// out of the data.
		char chunkLength = '.';
		int pos = -1;
		boolean secondPart = false;
		// The data holds XOR-encoded chunks, each followed by the length of the next one
		while (true) {
			// Skips the length character, so that pos points at the first character of the chunk.
			++pos;
			final char[] charArray = data.substring(pos, pos + chunkLength).toCharArray();
			for (int length = charArray.length, i = 0; i < length; ++i) {
				int key;
				// The key depends only on a character's place within its chunk and cycles every 7
				// characters, restarting at each chunk.
				switch (i % 7) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 67;
					break;
				case 4:
					key = 200;
					break;
				case 5:
					key = 145;
					break;
				default:
					key = 217;
					break;
				}
				// The same XOR that encoded a character restores it, so each slot holds the
				// readable text.
				charArray[i] = (char) (charArray[i] ^ key);
			}
			strings[count++] = new String(charArray).intern();
			// When the chunk end is still inside the data, the next character is the following
			// chunk's length.
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			// After the second data string is used up the table is complete; before that, the
			// state resets to read the second one.
			if (secondPart) {
				break;
			}
			secondPart = true;
			data = "";
			dataLength = "".length();
			chunkLength = '"';
			pos = -1;
		}
		decodedStrings = strings;
		// Config.Plugin2 must already be set when this class is first used, because this
		// initializer runs at that moment and reads its data folder.
		PluginConfig.configFile = new File(String.valueOf(com.mivorix.Config.Plugin2.getDataFolder()) + PluginConfig.decodedStrings[55]);
		// A file that does not exist yet gives an empty configuration, which initialize then fills
		// from the defaults.
		PluginConfig.config = YamlConfiguration.loadConfiguration(PluginConfig.configFile);
		// Set last, but before any method can run, so every key built later has its prefix.
		PluginConfig.keyPrefix = PluginConfig.decodedStrings[42];
	}
}
