package com.mivorix.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;

import com.mivorix.CC;

public class DataCache {

	public static List<PlayerData> entries = 
		new ArrayList<PlayerData>();

	public static HashMap<Integer, PlayerData> entriesById = 
		new HashMap<Integer, PlayerData>();
	
	public static HashMap<Integer, PlayerData> entriesByIdAlt = 
		new HashMap<Integer, PlayerData>();

	public static void clearIndex() {
		entriesById.clear();
		Bukkit.getServer().getScheduler()
			.runTaskAsynchronously(CC.plugin, new IndexRebuildTask());
	}

	public static void clearEntries() {
		entries.clear();
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(CC.plugin, new ArenaLoader());
	}

	public static void queueAdd(final String p, final int region) {
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(CC.plugin, new AddTask(p, region));
	}

	public static void queueRemove(final String p, final int region) {
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(CC.plugin, new UpdateTask(p, region));
	}

	public static void queueUpdate(final String name, final String targetKey,
			final int val, final GameMode2 mode, final boolean sign) {
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(CC.plugin,
				new ListUpdateTask(name, val, targetKey, mode, sign));
	}

	protected static PlayerData findEntry(final String forName) {
		for (final PlayerData pe : entries)
			if (pe.getName().equalsIgnoreCase(forName) )
				return pe;
		return null;
	}
}
