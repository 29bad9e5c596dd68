/*
 * Finds the language-specific YAML file in the plugin's data folder, loads it once when the class
 * initializes, and reports whether it exists. The static initializer fills the message table
 * first, then sets file and config2 from Config.language. ensureExists reads those fields later
 * and, on success, hands config2 to ConfigValidator.
 */
package com.mivorix.data;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;

public class DataFile {

	/**
	 * Returns true and publishes config2 to ConfigValidator only when the file exists. Otherwise
	 * it logs a message built around Config.language and returns false, leaving
	 * ConfigValidator.config unchanged.
	 */
	public static boolean ensureExists() {

		boolean exists = file.exists();

		if (exists) {
			GeneralUtils.logToConsole(strings[2] + file.getName(), false);
			ConfigValidator.config = config2;
			return true;
		}
		GeneralUtils.logToConsole(strings[5] + Config.language + strings[0]
				+ Config.language + strings[1] + strings[7] + strings[4], false);
		return false;
	}

	public static File getFile(String language) {

		// The path is built by plain string concatenation (data folder, strings[6], language,
		// strings[3]), so any separator and the extension come from table entries.
		return new File(Config.Plugin2.getDataFolder() + strings[6] + language

		+ strings[3]);

	}

	public static File file;
	public static FileConfiguration config2;

	private static final String[] strings;
	static {
		// Two packed tables; each chunk is XOR-decoded and followed by the next chunk's length
		String[] decoded = new String[8];
		int count = 0;
		String packed = "";
		int length = packed.length();
		char chunk = '\'';
		int pos = -1;
		boolean secondTable = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunk).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
				case 0:
					key = 190;
					break;
				case 1:
					key = 128;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 88;
					break;
				case 4:
					key = 205;
					break;
				case 5:
					key = 203;
					break;
				default:
					key = 244;
					break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunk) < length) {
				chunk = packed.charAt(pos);
				continue;
			}
			if (secondTable)
				break;
			secondTable = true;
			packed = "";
			length = packed.length();
			chunk = '\u0013';
			pos = -1;
		}
		strings = decoded;
		// This must run after strings is assigned, because getFile reads strings[6] and
		// strings[3]; swapping the order would index a null array.
		file = getFile(Config.language);
		// The YAML is loaded during class initialization, before ensureExists has checked whether
		// the file exists.
		config2 = YamlConfiguration.loadConfiguration(file);
	}

}
