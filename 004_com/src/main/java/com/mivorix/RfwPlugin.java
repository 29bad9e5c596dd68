package com.mivorix;

import com.mivorix.cmd.ArenaCommandExecutor;
import com.mivorix.cmd.ArenaTabCompleter;
import com.mivorix.cmd.WarCommandExecutor;
import com.mivorix.data.ConfigValidator;
import com.mivorix.data.DataCache;
import com.mivorix.data.Guard;
import com.mivorix.data.ArenaConfig;
import com.mivorix.data.LocationStorage;
import com.garrilio.factions.FactionHookFallback;
import com.garrilio.factions.FactionHookPrimary;
import com.garrilio.factions.FactionQuery;
import com.garrilio.factions.FactionsAdapter;
import com.mivorix.functions.GeneralUtils;
import com.mivorix.functions.Version;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class RfwPlugin extends JavaPlugin {
    GameListener listener = new GameListener();

    public static void main(String[] args) {
    }

    public void onEnable() {
        boolean active = Config.active;
        long nanoTime = System.nanoTime();
        Config.Plugin2 = this;
        boolean flag = active;

        GeneralUtils.logToConsole(messages[33] + Config.pluginName + messages[35], false);

        boolean valid = Guard.verify();
        if (!flag) {
            if (!valid) {
                Bukkit.getPluginManager().getPlugin(Config.Plugin2.getName()).onDisable();
                GeneralUtils.logToConsole(messages[6], false);
                return;
            }
            getWorldGuard();
            scheduleAsyncTask();
            valid = ConfigValidator.validateConfig();
        }

        if (!valid) {
            onDisable();
            return;
        }
        valid = isPluginEnabled();
        if (!flag) {
            if (!valid) {
                onDisable();
                return;
            }
            valid = setupFactionsHook();
        }

        if (!flag && !valid) {
            GeneralUtils.logToConsole(messages[1] + Config.pluginDependency.getDescription().getVersion() + messages[38], false);
        }
        else {
            if (!flag) {
                valid = LocationStorage.createAndInit();
            }

            String statusMessage = null;
            boolean consoleFlag = false;
            boolean failed = !valid;
            if (valid) {
                statusMessage = messages[12];
            }
            // while the flag is set this keeps switching between both messages
            while (true) {
                if (failed) {
                    statusMessage = messages[8];
                    consoleFlag = false;
                    if (flag) {
                        failed = false;
                        continue;
                    }
                    GeneralUtils.logToConsole(statusMessage, consoleFlag);
                }
                else {
                    GeneralUtils.logToConsole(statusMessage, consoleFlag);
                    if (flag) {
                        failed = true;
                        continue;
                    }
                }
                break;
            }

            GeneralUtils.logToConsole(messages[16] + Config.pluginDependency.getDescription().getVersion(), false);

            ArenaConfig.loadArenas();
            LocationStorage.loadLocations();
            GeneralUtils.notifyRecipients();

            getCommand(messages[0]).setExecutor(new ArenaCommandExecutor());
            getCommand(messages[0]).setTabCompleter(new ArenaTabCompleter());
            GeneralUtils.logToConsole(messages[34], false);

            getCommand(messages[30]).setExecutor(new WarCommandExecutor());
            GeneralUtils.logToConsole(messages[14], false);

            ArenaTabCompleter.collectArenaNames();
            PluginManager pluginManager = getServer().getPluginManager();
            pluginManager.registerEvents(this.listener, this);
            GeneralUtils.logToConsole(messages[37], false);

            DataCache.clearEntries();
            GeneralUtils.logToConsole(messages[19], false);

            if (flag) {
                GeneralUtils.logToConsole(messages[1] + Config.pluginDependency.getDescription().getVersion() + messages[38], false);
            }
        }

        checkServerVersion();
        long nanoTime1 = System.nanoTime();
        GeneralUtils.logToConsole(messages[4] + (nanoTime1 - nanoTime) / 1000000L + messages[17], false);

        if (com.google.gson.i.b == 0) {
            return;
        }

        Config.active = !flag;
    }

    private void checkServerVersion() {
        boolean active = Config.active;
        String version = Bukkit.getVersion();
        boolean flag = active;

        boolean matched = version.contains(messages[26]);
        if (flag) {
            // never returns while the flag is set
            while (true) {
                Config.legacyServer = matched;
                matched = true;
            }
        }

        if (!matched) {
            matched = version.contains(messages[5]);
        }
        if (!matched) {
            matched = version.contains(messages[24]);
        }
        if (!matched) {
            matched = version.contains(messages[13]);
        }

        // legacy only when none of the known version markers is present
        Config.legacyServer = !matched;
    }

    private void scheduleAsyncTask() {
        Bukkit.getScheduler().runTaskAsynchronously(this, new AsyncTask(this));
    }

    private boolean setupFactionsHook() {
        boolean active = Config.active;
        Version currentVersion = new Version(Config.pluginDependency.getDescription().getVersion());
        boolean flag = active;

        boolean isFactions = Config.pluginDependency.getDescription().getAuthors().contains(messages[36]);
        if (flag) {
            return currentVersion.compareTo(new Version(messages[9])) != 0;
        }
        if (isFactions) {
            try {
                Config.ArenaIndex = (FactionQuery) Class.forName(messages[32]).getConstructor().newInstance();
                Bukkit.getPluginManager().registerEvents(new FactionsAdapter(), this);
                return true;
            } catch (Exception e) {
                GeneralUtils.logToConsole(messages[7] + e, false);
                return false;
            }
        }

        int cmp = currentVersion.compareTo(new Version(messages[28]));
        if (cmp < 0) {
            try {
                Config.ArenaIndex = (FactionQuery) Class.forName(messages[32]).getConstructor().newInstance();
                Bukkit.getPluginManager().registerEvents(new FactionsAdapter(), this);
                return true;
            } catch (Exception e) {
                GeneralUtils.logToConsole(messages[7] + e, false);
                return false;
            }
        }

        cmp = currentVersion.compareTo(new Version(messages[9]));
        if (cmp < 0) {
            GeneralUtils.logToConsole(messages[10], false);
            return false;
        }

        cmp = currentVersion.compareTo(new Version(messages[20]));
        if (cmp < 0) {
            GeneralUtils.logToConsole(messages[10], false);
            return false;
        }

        cmp = currentVersion.compareTo(new Version(messages[21]));
        if (cmp < 0) {
            try {
                Config.ArenaIndex = (FactionQuery) Class.forName(messages[11]).getConstructor().newInstance();
                return true;
            } catch (Exception e) {
                GeneralUtils.logToConsole(messages[7] + e, false);
                return false;
            }
        }

        cmp = currentVersion.compareTo(new Version(messages[27]));
        if (cmp < 0) {
            try {
                Config.ArenaIndex = (FactionQuery) Class.forName(messages[23]).getConstructor().newInstance();
                Bukkit.getPluginManager().registerEvents(new FactionHookFallback(), this);
                return true;
            } catch (Exception e) {
                GeneralUtils.logToConsole(messages[7] + e, false);
                return false;
            }
        }

        cmp = currentVersion.compareTo(new Version(messages[29]));
        if (cmp < 0) {
            try {
                Config.ArenaIndex = (FactionQuery) Class.forName(messages[15]).getConstructor().newInstance();
                Bukkit.getPluginManager().registerEvents(new FactionHookPrimary(), this);
                return true;
            } catch (Exception e) {
                GeneralUtils.logToConsole(messages[7] + e, false);
                return false;
            }
        }

        GeneralUtils.logToConsole(messages[10], false);
        try {
            Config.ArenaIndex = (FactionQuery) Class.forName(messages[15]).getConstructor().newInstance();
        } catch (Exception e) {
            GeneralUtils.logToConsole(messages[7] + e, false);
            return false;
        }
        return true;
    }

    private WorldGuardPlugin getWorldGuard() {
        boolean active = Config.active;
        Plugin wg = getServer().getPluginManager().getPlugin(messages[25]);
        boolean flag = active;

        if (flag) {
            return null;
        }

        if (wg == null || !(wg instanceof WorldGuardPlugin)) {
            GeneralUtils.logToConsole(messages[22], false);
            return null;
        }

        GeneralUtils.logToConsole(messages[18], false);
        Config.worldGuard = (WorldGuardPlugin) wg;
        return (WorldGuardPlugin) wg;
    }

    @Override
    public void onDisable() {
    }

    public static boolean isPluginEnabled() {
        boolean active = Config.active;
        Bukkit.getPluginManager().registerEvents(new com.google.gson.reflect.c(), Config.Plugin2);
        Config.pluginDependency = Config.Plugin2.getServer().getPluginManager().getPlugin(messages[31]);
        boolean flag = active;

        Plugin dependency = Config.pluginDependency;
        if (flag) {
            return dependency.isEnabled();
        }
        if (dependency == null) {
            return false;
        }
        if (dependency.isEnabled()) {
            GeneralUtils.logToConsole(messages[3], false);
            return true;
        }
        GeneralUtils.logToConsole(messages[2], false);
        return false;
    }

    public static void shutdownWithMessage(String message) {
        GeneralUtils.logToConsole(message, true);
        Bukkit.getServer().getPluginManager().disablePlugin(Config.Plugin2);
    }
    
    private static final String[] messages;
    
    // decodes the packed message table
    static {
        String[] decoded = new String[39];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0003';
        int position = -1;
    decode:
        while (true) {
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] charArray = chunk.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    char original = charArray[i];
                    char key;
                    switch (i % 7) {
                        case 0: {
                            key = '\u008a';
                            break;
                        }
                        case 1: {
                            key = '5';
                            break;
                        }
                        case 2: {
                            key = '\u000e';
                            break;
                        }
                        case 3: {
                            key = '`';
                            break;
                        }
                        case 4: {
                            key = '\u0085';
                            break;
                        }
                        case 5: {
                            key = 'G';
                            break;
                        }
                        default: {
                            key = 'F';
                            break;
                        }
                    }
                    charArray[i] = (char) (original ^ key);
                }
                String intern = new String(charArray).intern();
                switch (currentMode) {
                    case 0: {
                        decoded[index++] = intern;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        break decode;
                    }
                    default: {
                        decoded[index++] = intern;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue decode;
                        }
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = ' ';
                        position = -1;
                        break;
                    }
                }
                position++;
                chunk = packed.substring(position, position + chunkLength);
                mode = 0;
            }
        }
        messages = decoded;
    }
}
