/*
 * Keeps location entries as a list of strings in a YAML file inside the plugin data folder, and
 * rebuilds the in-memory SignRegistry from that list. The public static fields are set up once,
 * when the class is first used. After that, createAndInit writes the header and the default key,
 * and loadLocations fills the registry. The add and remove methods edit the stored list and save
 * the file right away.
 */
package com.mivorix.data;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocationStorage {
    
    public static File dataFile;
    public static FileConfiguration config;
    /**
     * Key holding every entry as one string per list item; each list method reads and writes only
     * this key.
     */
    public static String listKey; 
    private static final String[] strings;

    // Decodes the string table, then opens the data file and its configuration
    static {
        String[] decoded = new String[9];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '%';
        int position = -1;
        // Each chunk is preceded by a character giving its length. When the first source runs out,
        // the default branch switches to a second source, whose chunks are handled by stage 0
        // until it too runs out and the outer loop ends.
        decoding: while (true) {
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 89;
                            break;
                        case 1:
                            key = 27;
                            break;
                        case 2:
                            key = 162;
                            break;
                        case 3:
                            key = 69;
                            break;
                        case 4:
                            key = 134;
                            break;
                        case 5:
                            key = 67;
                            break;
                        default:
                            key = 138;
                            break;
                    }
                    // Each character is XORed with the key chosen by its position modulo 7.
                    chars[index] = (char) (chars[index] ^ key);
                }
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        break decoding;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue decoding;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '$';
                        position = -1;
                        break;
                }
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
        // The string is appended directly to the folder path, so it must begin with its own
        // separator for the file to land inside the folder.
        dataFile = new File(Config.Plugin2.getDataFolder() + strings[3]);
        config = YamlConfiguration.loadConfiguration(dataFile);
        listKey = strings[5];
    }
    
    /**
     * createNewFile returns false without an exception when the file already exists, so an
     * existing file still gets its header and defaults. Only an IOException returns false, and in
     * that case the config is never touched.
     */
    public static boolean createAndInit() {
        dataFile.getParentFile().mkdirs();
        try {
            dataFile.createNewFile();
        } catch (IOException ex) {
            GeneralUtils.broadcastAndLog(strings[0]);
            ex.printStackTrace();
            return false;
        }
        setupConfig();
        save();
        return true;
    }

    private static void setupConfig() {
        String header = strings[4] + Config.displayName + "\n" +
            strings[7] + strings[2] + strings[8];
        config.options().header(header);
        // With copyDefaults on, the empty-string default is written only when the key is missing,
        // and any existing list is kept.
        config.options().copyDefaults(true);
        
        config.addDefault(listKey, "");
        
        save();
    }
    
    /**
     * On failure this logs the file path and returns false. The add and remove methods ignore that
     * result, so the in-memory config keeps the change even if the disk write fails.
     */
    public static boolean save() {
        try {config.save(dataFile);}
        catch(IOException ex) {GeneralUtils.broadcastAndLog(strings[6] + dataFile.getPath().toString());
            ex.printStackTrace();return false;}
        return true;}
    
    public static void loadLocations() {
        // The registry is cleared first so that a second call does not register every entry twice.
        // A missing or non-list value yields an empty list, which logs a count of 0.
        SignRegistry.registry.clear();
        List<String> list = config.getStringList(listKey);
        for (String nextString : list) {
            SignRegistry.register(LocationEntry.parse(nextString));
        }
        String map = strings[1] + SignRegistry.registry.size();
        GeneralUtils.logToConsole(map, false);
    }
    
    public static void addLocation(LocationEntry user) {
        List<String> list = config.getStringList(listKey);
        // Nothing checks for duplicates, so adding the same entry twice stores two equal strings.
        list.add(user.toString());
        config.set(listKey, list);
        save();
    }
    
    public static void removeLocation(LocationEntry user) {
        List<String> list = config.getStringList(listKey);
        if (list.contains(user.toString())) {
            // remove(Object) drops only the first equal string, so a duplicated entry leaves one
            // copy behind.
            list.remove(user.toString());
        }
        config.set(listKey, list);
        save();
    }
    
    /**
     * The method walks the in-memory registry, not the stored list, and removes the string of each
     * entry whose location equals loc. Location equality also compares yaw and pitch, so only an
     * exact match counts. The registry itself is left unchanged here.
     */
    public static void removeLocationsAt(Location loc) {
        List<String> list = config.getStringList(listKey);
        Iterator iterator = SignRegistry.registry.iterator();
        while (iterator.hasNext()) {
            LocationEntry user = (LocationEntry) iterator.next();
            if (user.getLocation().equals(loc)) {
                list.remove(user.toString());
            }
        }
        config.set(listKey, list);
        save();
    }
}
