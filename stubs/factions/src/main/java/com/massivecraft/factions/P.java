// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions;

import org.bukkit.plugin.java.JavaPlugin;

// The Factions plug-in (its 1.6 main class): the factions and players it holds are kept in memory by
// Factions, FPlayers and FactionColl.
public class P extends JavaPlugin {
}
