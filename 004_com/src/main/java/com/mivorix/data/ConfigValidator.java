package com.mivorix.data;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigValidator {
    public static FileConfiguration config;
    private static final String[] strings;

    public static boolean validateConfig() {
        Messages setting;
        String value;
        String message;
        if (DataFile.ensureExists()) {
            message = strings[4] + Config.version;
        } else {
            config = ConfigSource.config;
            ConfigSource.initialize();
            message = strings[2];
        }
        GeneralUtils.logToConsole(message, false);
        int n = 0;
        Messages[] settingsarray = Messages.values();
        int n2 = Messages.values().length;
        int n3 = 0;
        while (n3 < n2) {
            setting = settingsarray[n3];
            value = config.getString(setting.getPath());
            if (value != null) {
                setting.setMessage(value);
                ++n;
            } else {
                GeneralUtils.logToConsole(strings[3] + setting.getPath() + strings[1], false);
            }
            ++n3;
        }
        // report how many of the settings were found in the file
        if (n != n2) {
            GeneralUtils.logToConsole(strings[7] + config.getName() + strings[6] + n + strings[0] + n2 + strings[5], false);
        }
        return true;
    }

    static {
        // decodes the string table
        String[] decoded = new String[8];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLength = '\u0005';
        int position = -1;
        outer:
        while (true) {
            position++;
            String chunk = source.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int i = 0; i < charCount; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 248;
                            break;
                        case 1:
                            key = 176;
                            break;
                        case 2:
                            key = 120;
                            break;
                        case 3:
                            key = 79;
                            break;
                        case 4:
                            key = 119;
                            break;
                        case 5:
                            key = 103;
                            break;
                        default:
                            key = 68;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                String s = new String(chars).intern();
                switch (currentMode) {
                    case 0:
                        decoded[count++] = s;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = s;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            continue outer;
                        }
                        source = "";
                        sourceLength = "".length();
                        chunkLength = '\u0017';
                        position = -1;
                        break;
                }
                position++;
                chunk = source.substring(position, position + chunkLength);
                mode = 0;
            }
        }
    }
}
