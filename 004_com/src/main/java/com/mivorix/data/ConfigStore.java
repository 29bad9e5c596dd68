package com.mivorix.data;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;
import com.mivorix.utils.InventoryCodec;
import com.mivorix.utils.ItemStackCodec;

public class ConfigStore {

	public static File configFile;
	public static FileConfiguration config;

	public static String configPrefix;

	private static final String[] strings;

	static {
		String[] decoded = new String[13];
		int count = decodeBlock(decoded, 0, "", '\u0019');
		decodeBlock(decoded, count, "", '\u000e');
		strings = decoded;
		configFile = new File(Config.Plugin2.getDataFolder() + strings[11]);
		config = YamlConfiguration.loadConfiguration(configFile);
		configPrefix = strings[7];
	}

	// Decodes one XOR-encoded block: each chunk after the first is preceded by a char holding its length
	private static int decodeBlock(String[] out, int index, String data, int firstLength) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 7) {
					case 0:
						key = 157;
						break;
					case 1:
						key = 116;
						break;
					case 2:
						key = 112;
						break;
					case 3:
						key = 252;
						break;
					case 4:
						key = 8;
						break;
					case 5:
						key = 118;
						break;
					default:
						key = 123;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			out[index++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length()) {
				return index;
			}
			length = data.charAt(pos);
			pos++;
		}
	}

	public static boolean createFile(){

		//Create the folder(s) if they don't exist
		configFile.getParentFile().mkdirs();

		try {
			//Create the file.
			configFile.createNewFile();
		} catch (IOException e) {
			//Could not create the file. Inform the console and output the error to the console.
			GeneralUtils.broadcastAndLog(strings[5]);
			e.printStackTrace();
			return false;    //Return false indicating failure
		}

		//Create all the default keys, assign comments, etc with our header
		applyHeader();
		save();
		try {
			loadEntries();       //Load our blank set of default entries.
		} catch (IOException e) {
			//Something went wrong during the loading process. Log the stack trace.
			e.printStackTrace();
			GeneralUtils.logToConsole(strings[6], false);
		}

		return true;     //Return success.
	}

	//Applies a header to the config
	private static void applyHeader(){
		final String EMPTY_LINE = "\n";
		final String HEADER = strings[3] + Config.displayName
				+ EMPTY_LINE + strings[9] + strings[2] + strings[1];

		config.options().header(HEADER);          //Set the header with all of the above components
		config.options().copyDefaults(true);  //Enable copying of defaults
		save();//Save any changes
	}

	public static boolean save(){
		try {
			config.save(configFile);
			return true;
		} catch (IOException e) {
			GeneralUtils.broadcastAndLog(strings[12] + configFile.getPath().toString());
			e.printStackTrace();
			return false;
		}
	}


	public static boolean saveEntry(MenuEntry pen){
		config.set(configPrefix + pen.getName() + strings[4], pen.getName());
		if (pen.getIcon()!=null)
			config.set(configPrefix + pen.getName() + strings[10],ItemStackCodec.serialize(pen.getIcon()));
		if (pen.getInventory()!=null)
			config.set(configPrefix + pen.getName()+strings[8], InventoryCodec.toBase64(pen.getInventory()));

		return save();
	}

	public static boolean loadEntries() throws IOException{
		if (config.getConfigurationSection(configPrefix)==null) 
		return true;

		for (final String cK : config
				.getConfigurationSection(configPrefix).getKeys(false)) {
			final MenuEntry pE = new MenuEntry(cK);
			String icon = config.getString(configPrefix + cK + strings[10]), 
			inv = config.getString(configPrefix + cK + strings[8]);

			if (icon!=null) pE.setIcon(ItemStackCodec.deserialize(icon));

			if (inv!=null){
				pE.setInventory(InventoryCodec.fromBase64(inv,pE.getName()));
			}
			EntryRegistry.toggleEntry(pE);
		}
		GeneralUtils.logToConsole(strings[0]+EntryRegistry.entries.size(), false);
		save();
		return true;
	}
	
}
