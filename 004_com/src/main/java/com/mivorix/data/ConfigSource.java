/*
 * Writes every Messages entry under its path into the language configuration, then saves it to
 * DataFile.file; a failed save is only printed.
 */
package com.mivorix.data;

import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

// The language file's defaults: written when the file does not exist yet (ConfigValidator).
public class ConfigSource {
    /**
     * Bound once, when the class loads.
     */
    public static FileConfiguration config = DataFile.config2;

    public static void initialize() {
        for (Messages message : Messages.values()) {
            config.set(message.getPath(), message.toString());
        }
        try {
            config.save(DataFile.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
