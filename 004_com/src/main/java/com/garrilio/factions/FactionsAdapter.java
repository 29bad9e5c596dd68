/*
 * Adapts the Factions plugin's player and faction registries to the FactionQuery interface. A
 * target can be a Player, resolved through its FPlayer's faction, or a String, looked up as a
 * faction tag. Factions' Relation and Role values are mapped onto FactionRelation. As a Bukkit
 * listener, it handles faction create, disband and rename events by clearing DataCache and keeping
 * ArenaTabCompleter.arenaNames in step with the current tags. Two label strings, built once by the
 * static initializer, are used as substring tests on tags and titles.
 */
package com.garrilio.factions;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.event.FactionCreateEvent;
import com.massivecraft.factions.event.FactionDisbandEvent;
import com.massivecraft.factions.event.FactionRenameEvent;
import com.massivecraft.factions.struct.Relation;
import com.massivecraft.factions.struct.Role;
import com.mivorix.cmd.ArenaTabCompleter;
import com.mivorix.data.DataCache;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class FactionsAdapter implements FactionQuery, Listener {

	@Override
	public String getFactionName2(final Object target) {
		if (target instanceof Player) {
			return FPlayers.i.get((Player) target).getFaction().getTag();
		}
		if (target instanceof String) {
			// A String target is only returned when a faction with that tag exists, so unknown
			// tags give null rather than the input string.
			final Faction byTag = Factions.i.getByTag((String) target);
			if (byTag == null) {
				return null;
			}
			return byTag.getTag();
		}
		return null;
	}

	@Override
	public String getFactionId2(final Object target) {
		final Faction byTag;
		// String targets are checked first and give the matching faction's id or null; Player
		// targets give their FPlayer's faction id; any other type gives null.
		return (!(target instanceof String)) ? ((!(target instanceof Player)) ? null
				: FPlayers.i.get((Player) target)
				.getFactionId()) : ((byTag = Factions.i.getByTag((String) target)) != null
				? byTag.getId() : null);
	}

	@Override
	public ArrayList<String> getFactionNames() {
		final ArrayList<String> names = new ArrayList<String>();
		for (final Faction faction : Factions.i.get()) {
			names.add(faction.getTag());
		}

		return names;
	}

	private static final String[] labels;

	/**
	 * Both arguments are cast to Player, so passing a String tag here throws ClassCastException.
	 */
	public FactionRelation getRelation(final Object first, final Object second) {
		final FPlayer player = FPlayers.i.get((Player) first);
		final Faction faction = player.getFaction();
		final FPlayer other = FPlayers.i.get((Player) second);
		final Relation relation = faction.getRelationTo(other);
		// The shared faction id is checked before the relation, so two players in one faction
		// always count as MEMBER; a relation outside the four handled below yields null.
		if (player.getFactionId().equals(other.getFactionId())) {
			return FactionRelation.MEMBER;
		}
		if (relation == Relation.NEUTRAL) {
			return FactionRelation.NEUTRAL;
		}
		if (relation == Relation.ALLY) {
			return FactionRelation.ALLY;
		}
		if (relation == Relation.ENEMY) {
			return FactionRelation.ENEMY;
		}
		if (relation == Relation.MEMBER) {
			return FactionRelation.MEMBER;
		}
		return null;
	}

	@Override
	public boolean hasTag(final Object target) {
		final String name = this.getFactionName2(target);
		// A null name, from an unknown tag or an unsupported target type, makes this false.
		return name != null && name.contains(
				FactionsAdapter.labels[0]);
	}

	public String getTitle3(final Object target) {
		final String title = FPlayers.i.get((Player) target).getTitle();
		// A title containing the second label is reported as an empty string instead of the title.
		if (title.contains(FactionsAdapter.labels[1])) {
			return "";
		}
		return title;
	}

	@Override
	public FactionRelation getRole2(final Object target) {
		final Role role = FPlayers.i.get((Player) target).getRole();
		// ADMIN maps to LEADER, MODERATOR to OFFICER, NORMAL to MEMBER, and any other role falls
		// back to NEUTRAL.
		if (role.equals(Role.ADMIN)) {
			return FactionRelation.LEADER;
		}
		if (role.equals(Role.MODERATOR)) {
			return FactionRelation.OFFICER;
		}
		return role.equals(Role.NORMAL) ? FactionRelation.MEMBER : FactionRelation.NEUTRAL;
	}

	@Override
	public boolean isNormal2(final Object target) {
		if (target instanceof Player) {
			return FPlayers.i.get((Player) target)
					.getFaction().isNormal();
		}
		final Faction byTag;
		// Unknown tags and targets that are neither Player nor String give false.
		return (target instanceof String) ? (byTag = Factions.i
				.getByTag((String) target)) != null && byTag.isNormal() : false;
	}

	@Override
	public ArrayList<Player> getOnlineMembers(final Object target, final boolean online) {
		final ArrayList<Player> list = new ArrayList<Player>();
		// An unknown tag returns an empty list, but an unsupported target type returns null, so
		// callers must handle both results.
		if (target instanceof Player) {
			for (final FPlayer fPlayer : FPlayers.i.get((Player) target)
					.getFaction().getFPlayersWhereOnline(online)) {
				list.add(fPlayer.getPlayer());
			}
			return list;
		}
		if (target instanceof String) {
			final Faction byTag = Factions.i.getByTag((String) target);
			if (byTag == null) {
				return list;
			}
			for (final FPlayer fPlayer : byTag
					.getFPlayersWhereOnline(online)) {
				list.add(fPlayer.getPlayer());
			}
			return list;
		}
		return null;
	}

	@Override
	public void sendFactionMessage(final String tag, final String message) {
		final Faction byTag = Factions.i.getByTag(tag);
		if (byTag == null) {
			return;
		}
		byTag.sendMessage(message);
	}

	@EventHandler
	public void onFactionCreate(final FactionCreateEvent factionCreateEvent) {
		// Each faction event clears the cache first, so cached data is rebuilt after any change to
		// faction tags.
		DataCache.clearEntries();
		// Removing an existing entry before adding means a repeated create event for the same tag
		// does not add it a second time.
		if (ArenaTabCompleter.arenaNames.contains(factionCreateEvent
				.getFactionTag())) {
			ArenaTabCompleter.arenaNames.remove(factionCreateEvent
					.getFactionTag());
		}
		ArenaTabCompleter.arenaNames
				.add(factionCreateEvent.getFactionTag());
	}

	@EventHandler
	public void onFactionDisband(final FactionDisbandEvent factionDisbandEvent) {
		DataCache.clearEntries();
		if (ArenaTabCompleter.arenaNames.contains(factionDisbandEvent
				.getFaction().getTag())) {
			ArenaTabCompleter.arenaNames.remove(factionDisbandEvent
					.getFaction().getTag());
		}
	}

	@EventHandler
	public void onFactionRename(final FactionRenameEvent factionRenameEvent) {
		DataCache.clearEntries();
		// The old tag is replaced by the new one, so tab completion offers only the current name.
		if (ArenaTabCompleter.arenaNames.contains(factionRenameEvent
				.getOldFactionTag())) {
			ArenaTabCompleter.arenaNames.remove(factionRenameEvent
					.getOldFactionTag());
		}
		ArenaTabCompleter.arenaNames.add(factionRenameEvent
				.getFactionTag());
	}

	// Decodes the packed label strings; each chunk is prefixed by its length.
	static {
		// One slot per label; count advances as each chunk is decoded, in the order the chunks
		// appear.
		final String[] decoded = new String[2];
		int count = 0;
		final String packed = "";
		final int packedLength = packed.length();
		// Only the first chunk's length is fixed here; pos starts at -1 so the increment lands on
		// 0, and later lengths are read from the character after each chunk, which the next
		// increment then skips.
		int chunkLength = '\n';
		int pos = -1;
		while (true) {
			++pos;
			final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				final int key;
				// Each character is XORed with one of seven keys, chosen by its index within the
				// chunk modulo 7.
				switch (index % 7) {
					case 0:
						key = 134;
						break;
					case 1:
						key = 212;
						break;
					case 2:
						key = 165;
						break;
					case 3:
						key = 59;
						break;
					case 4:
						key = 94;
						break;
					case 5:
						key = 246;
						break;
					default:
						key = 6;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
			}
			decoded[count++] = new String(chars).intern();
			// Decoding stops once the position reaches or passes the end of the packed string.
			if ((pos += chunkLength) >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}
		labels = decoded;
	}
}
