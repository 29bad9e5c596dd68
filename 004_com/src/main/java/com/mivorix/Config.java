/*
 * Static fields read and written across the plug-in. Apart from the initial values below, nothing
 * here sets them, so code that reads the hooks must run after they are assigned.
 */
package com.mivorix;

import com.garrilio.factions.FactionQuery;
import com.garrilio.factions.FactionRelation;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.plugin.Plugin;

// The plug-in's shared state: its instance, the Factions and WorldGuard hooks, and the settings
// PluginConfig loads from its file.
public class Config {
    // Opaque flag of the obfuscated build; never set.
    public static boolean active;

    /**
     * GeneralUtils.notifyRecipients reads the version from this instance.
     */
    public static RfwPlugin Plugin2;
    public static String pluginName;
    public static String version;
    public static String language;

    public static Plugin pluginDependency;
    /**
     * GeneralUtils.isRecipient asks this query whether a faction is a normal one.
     */
    public static FactionQuery ArenaIndex;
    /**
     * ChatUtil.isInRegion uses this directly, so region checks need it to be set first.
     */
    public static WorldGuardPlugin worldGuard;

    // True when the server offers none of the known version markers (set by RfwPlugin.checkServerVersion).
    public static boolean legacyServer;
    public static boolean regionsEnabled;
    public static boolean highSpawn;
    public static boolean keepKitSlots;
    public static boolean broadcastEnabled;
    public static boolean soundsEnabled;

    /**
     * The empty defaults keep messages built before the settings load from containing "null".
     */
    public static String prefix = "";
    public static String displayName = "";
    public static String mapName;
    public static String startMessage;
    public static String stopMessage;
    public static String joinMessage;
    public static String leaveMessage;
    public static String winMessage;
    public static String adminPermission;

    public static int maxPlayers;
    public static int minPlayers;
    public static int teleportLimit;
    public static int fightLimit;
    public static int askInterval;
    // Times an ask is sent again; RepeatingCommandTask's own default.
    public static int askRepeats = 3;
    public static int cooldown;
    public static int graceTime;

    /**
     * A FactionRelation, so any comparison with it follows the enum's declaration order.
     */
    public static FactionRelation requiredRelation = FactionRelation.OFFICER;
    public static World lobbyWorld;
    /**
     * One mutable list shared by every reader; it starts empty.
     */
    public static List<String> allowedCommands = new ArrayList<String>();
}
