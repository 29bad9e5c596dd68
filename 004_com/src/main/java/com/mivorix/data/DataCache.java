/*
 * Holds shared static PlayerRecord collections and hands add, remove, update and rebuild work to
 * the Bukkit scheduler as asynchronous tasks on Config.Plugin2, so each caller returns at once
 * while the task runs off the main server thread.
 */
package com.mivorix.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;

import com.mivorix.Config;

public class DataCache {

	public static List<PlayerRecord> entries = 
		new ArrayList<PlayerRecord>();

	public static HashMap<Integer, PlayerRecord> entriesById = 
		new HashMap<Integer, PlayerRecord>();
	
	public static HashMap<Integer, PlayerRecord> entriesByIdAlt = 
		new HashMap<Integer, PlayerRecord>();

	/**
	 * Only the id map is cleared here, synchronously; entries and entriesByIdAlt keep their
	 * contents when the rebuild task is queued.
	 */
	public static void clearIndex() {
		entriesById.clear();
		Bukkit.getServer().getScheduler()
			.runTaskAsynchronously(Config.Plugin2, new IndexRebuildTask());
	}

	public static void clearEntries() {
		entries.clear();
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(Config.Plugin2, new ArenaLoader());
	}

	public static void queueAdd(final String p, final int region) {
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(Config.Plugin2, new AddTask(p, region));
	}

	public static void queueRemove(final String p, final int region) {
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(Config.Plugin2, new UpdateTask(p, region));
	}

	public static void queueUpdate(final String name, final String targetKey,
			final int val, final Article mode, final boolean sign) {
		Bukkit
			.getServer()
			.getScheduler()
			.runTaskAsynchronously(Config.Plugin2,
				new ListUpdateTask(name, val, targetKey, mode, sign));
	}

	/**
	 * Linear scan ignoring case; returns the first match in list order, or null when none matches.
	 */
	protected static PlayerRecord findEntry(final String forName) {
		for (final PlayerRecord pe : entries)
			if (pe.getName().equalsIgnoreCase(forName) )
				return pe;
		return null;
	}
}
