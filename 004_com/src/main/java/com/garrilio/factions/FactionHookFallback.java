/*
 * Answers faction questions through the Factions plugin's MPlayer and FactionColl lookups, and
 * keeps the shared ArenaTabCompleter.arenaNames list and DataCache in step with faction create,
 * disband and rename events. Most query methods accept either a Player, resolved through MPlayer,
 * or a String, resolved as a faction name through FactionColl, and any other type gives null or
 * false. Each event handler clears DataCache first and then edits the static name list. The
 * handlers run only after an instance is registered as a Bukkit listener.
 */
package com.garrilio.factions;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.factions.event.EventFactionsCreate;
import com.massivecraft.factions.event.EventFactionsDisband;
import com.massivecraft.factions.event.EventFactionsNameChange;
import com.mivorix.cmd.ArenaTabCompleter;
import com.mivorix.data.DataCache;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class FactionHookFallback implements FactionQuery, Listener {

	private static final String token = "";

	@Override
	public String getFactionName2(Object sender) {

		// A Player is resolved through its MPlayer record, while a String is taken as a faction
		// name, and an unknown name gives null.
		if ((sender instanceof Player)) {
			return MPlayer.get((Player) sender).getFactionName();
		}

		if ((sender instanceof String)) {
			Faction f = FactionColl.get().getByName((String) sender);

			return f == null ? null : f.getName();
		}
		return null;
	}

	@Override
	public String getFactionId2(Object sender) {

		if ((sender instanceof Player)) {
			return MPlayer.get((Player) sender).getFactionId();
		}

		if ((sender instanceof String)) {
			Faction f = FactionColl.get().getByName((String) sender);

			return f == null ? null : f.getId();
		}
		return null;
	}

	@Override
	public boolean hasTag(Object sender) {

		// A sender that resolves to no faction name gives false before the token test is reached.
		String name = getFactionName2(sender);
		return name != null && name.contains(token);
	}

	@Override
	public FactionRelation getRole2(Object sender) {

		// The sender must be a Player, because the cast is unchecked and any other object throws
		// ClassCastException. Any role other than leader, officer or member maps to NEUTRAL.
		Rel rel = MPlayer.get((Player) sender).getRole();
		if (rel.equals(Rel.LEADER))
			return FactionRelation.LEADER;
		if (rel.equals(Rel.OFFICER))
			return FactionRelation.OFFICER;
		if (rel.equals(Rel.MEMBER)) {
			return FactionRelation.MEMBER;
		}

		return FactionRelation.NEUTRAL;
	}

	@Override
	public ArrayList<String> getFactionNames() {

		ArrayList<String> list = new ArrayList();
		// Builds a new list each call, holding one name per faction in the collection's iteration
		// order.
		for (Faction f : FactionColl.get().getAll()) {
			list.add(f.getName());
		}
		return list;
	}

	@Override
	public boolean isNormal2(Object sender) {

		if ((sender instanceof Player)) {
			// For a Player, the answer comes from the player's current faction. For a name, an
			// unknown faction counts as not normal.
			return MPlayer.get((Player) sender).getFaction().isNormal();
		}
		if ((sender instanceof String)) {
			Faction f = FactionColl.get().getByName((String) sender);
			return f != null && f.isNormal();
		}
		return false;
	}

	@Override
	public ArrayList<Player> getOnlineMembers(Object sender, boolean online) {

		ArrayList<Player> list = new ArrayList();
		// A non-null sender must be a faction-name String, since it is cast without a check. Null
		// or an unknown name yields an empty list, and the online flag goes straight to
		// getMPlayersWhereOnline.
		if (sender != null) {
			Faction faction = FactionColl.get().getByName((String) sender);
			if (faction == null) {
				return list;
			}
			for (MPlayer fp : faction.getMPlayersWhereOnline(online)) {
				list.add(fp.getPlayer());
			}
		}
		return list;
	}

	@Override
	public void sendFactionMessage(String factionName, String message) {

		if (factionName != null) {
			Faction faction = FactionColl.get().getByName(factionName);
			if (faction == null) {
				return;
			}
			// Only members online at that moment receive the message. A null or unknown faction
			// name sends nothing.
			for (MPlayer fp : faction.getMPlayersWhereOnline(true))
				fp.getPlayer().sendMessage(message);
		}
	}

	@EventHandler
	public void onFactionCreate(EventFactionsCreate event) {

		DataCache.clearEntries();
		// Removing a matching entry before adding stops the name from being listed twice when it
		// was already present.
		if (ArenaTabCompleter.arenaNames.contains(event.getFactionName()))
			ArenaTabCompleter.arenaNames.remove(event.getFactionName());
		ArenaTabCompleter.arenaNames.add(event.getFactionName());
	}

	@EventHandler
	public void onFactionDisband(EventFactionsDisband event) {

		DataCache.clearEntries();
		// The disbanded faction's name is removed and nothing replaces it.
		if (ArenaTabCompleter.arenaNames.contains(event.getFaction().getName()))
			ArenaTabCompleter.arenaNames.remove(event.getFaction().getName());
	}

	@EventHandler
	public void onFactionRename(EventFactionsNameChange event) {

		DataCache.clearEntries();
		// The name read from the event's faction is removed and getNewName() is appended, so the
		// list follows the rename.
		if (ArenaTabCompleter.arenaNames.contains(event.getFaction().getName()))
			ArenaTabCompleter.arenaNames.remove(event.getFaction().getName());
		ArenaTabCompleter.arenaNames.add(event.getNewName());
	}
}
