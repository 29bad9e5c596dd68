/*
 * Answers faction queries through the Factions plugin's UPlayer and Faction entities, and keeps
 * ArenaTabCompleter's shared arenaNames collection in step with faction creation, disbanding and
 * renaming. The name, id and isNormal lookups accept either a Player, resolved through UPlayer, or
 * a String passed to Faction.get; any other type yields null or false. Each event handler first
 * clears DataCache, so cached data is rebuilt after every faction change; the handlers only run
 * once this object is registered as a Bukkit listener.
 */
package com.garrilio.factions;

import com.google.gson.i;
import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.UPlayer;
import com.massivecraft.factions.event.EventFactionsCreate;
import com.massivecraft.factions.event.EventFactionsDisband;
import com.massivecraft.factions.event.EventFactionsNameChange;
import com.mivorix.cmd.ArenaTabCompleter;
import com.mivorix.data.DataCache;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class FactionQueryImpl implements FactionQuery, Listener
{
	@Override
	@SuppressWarnings("deprecation")
	public String getFactionName2(Object o)
	{
		Faction fac;
		// A String is looked up with Faction.get and gives null when no faction matches.
		return ((o instanceof Player)) ? UPlayer.get((Player)o).getFactionName() : ((o instanceof String)) ? ((fac = Faction.get((String)o)) != null ? fac.getName() : null) : null;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public String getFactionId2(Object o)
	{
		Faction fac;
		return ((o instanceof Player)) ? UPlayer.get((Player)o).getFactionId() : ((o instanceof String)) ? ((fac = Faction.get((String)o)) != null ? fac.getId() : null) : null;
	}
	
	@Override
	public ArrayList<String> getFactionNames()
	{
		ArrayList<String> list = new ArrayList<String>();
		// Copies the names into a fresh list, so callers can change the result without touching
		// FactionColl.
		for (String n : FactionColl.getNames()) {
			list.add(n);
		}
		return list;
	}
	@SuppressWarnings("deprecation")
	public FactionRelation getRelation(Object o, Object o2) {
		UPlayer p1 = UPlayer.get(o);
		UPlayer p2 = UPlayer.get(o2);
		Rel r = p1.getFaction().getRelationTo(p2);
		// The faction id comparison comes first, so two players in one faction count as MEMBER
		// whatever getRelationTo returned.
		if ((p1.getFactionId().equals(p2.getFactionId()))) {
			return FactionRelation.MEMBER;
		}
		if (r == Rel.NEUTRAL) {
			return FactionRelation.NEUTRAL;
		}
		if (r == Rel.ALLY) {
			return FactionRelation.ALLY;
		}
		if (r == Rel.ENEMY) {
			return FactionRelation.ENEMY;
		}
		if (r == Rel.MEMBER) {
			return FactionRelation.MEMBER;
		}
		if (i.b == 0)
			return null;
		FactionRelation.flag = (!FactionRelation.flag);
		return null;
	}
	
	@Override
	public boolean hasTag(Object p)
	{
		String name = getFactionName2(p);
		// A null name, from an unmatched string or a non-Player, non-String argument, gives false
		// instead of a NullPointerException.
		return name != null && name.contains(strings[0]);
	}
	
	public String getCleanTitle(Object player) {
		String title = UPlayer.get((Player)player).getTitle();
		// Titles that contain the second table entry are reported as empty.
		if (title.contains(strings[1])) {
			return "";
		}
		return title;
	}
	@Override
	public FactionRelation getRole2(Object p)
	{
		Rel role = UPlayer.get((Player)p).getRole();
		// LEADER, OFFICER and MEMBER map one to one; every other Rel value falls back to NEUTRAL.
		// A non-Player argument throws ClassCastException.
		return role.equals(Rel.LEADER) ? FactionRelation.LEADER : role.equals(Rel.OFFICER) ? FactionRelation.OFFICER : role.equals(Rel.MEMBER) ? FactionRelation.MEMBER : FactionRelation.NEUTRAL;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public boolean isNormal2(Object o)
	{
		Faction fac;
		return (o instanceof Player) ? UPlayer.get((Player)o).getFaction().isNormal() : (o instanceof String) ? (fac = Faction.get((String)o)) != null && fac.isNormal() : false;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public ArrayList<Player> getOnlineMembers(Object p, boolean b)
	{
		ArrayList<Player> members = new ArrayList<Player>();
		for (Player pls : Bukkit.getOnlinePlayers())
		{
			UPlayer player = UPlayer.get(pls);
			// The argument is cast to String and compared ignoring case, so "Alpha" also matches a
			// faction named "alpha".
			if (player.getFaction().getName().equalsIgnoreCase((String)p)) {
				members.add(player.getPlayer());
			}
		}
		return members;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void sendFactionMessage(String factionID, String message)
	{
		Faction f = Faction.get(factionID);
		// Unknown ids are ignored without any message or error.
		if (f != null) {
			f.sendMessage(message);
		}
	}
	
	@EventHandler
	public void onFactionCreate(EventFactionsCreate event)
	{
		DataCache.clearEntries();
		// Removing before adding leaves one entry for the name even if the collection already held
		// it.
		if (ArenaTabCompleter.arenaNames.contains(event.getFactionName()))
			ArenaTabCompleter.arenaNames.remove(event.getFactionName());
		ArenaTabCompleter.arenaNames.add(event.getFactionName());
	}
	
	@EventHandler
	public void onFactionDisband(EventFactionsDisband event)
	{
		DataCache.clearEntries();
		if (!ArenaTabCompleter.arenaNames.contains(event.getFaction().getName()))
			return;
		ArenaTabCompleter.arenaNames.remove(event.getFaction().getName());
	}
	
	@EventHandler
	public void onFactionRename(EventFactionsNameChange event)
	{
		DataCache.clearEntries();
		// The name read from the event's faction is removed before the new name is added.
		if (ArenaTabCompleter.arenaNames.contains(event.getFaction().getName()))
				ArenaTabCompleter.arenaNames.remove(event.getFaction().getName());
		ArenaTabCompleter.arenaNames.add(event.getNewName());
	}
	
	/**
	 * Set once by the static initializer; hasTag reads index 0 and getCleanTitle index 1.
	 */
	private static final String[] strings;
	
	// Decodes the obfuscated string table.
	static
	{
		String[] s = new String[2];
		
		int i = 0;
		
		String encoded = "";
		int length = encoded.length();
		// The first chunk's length is the char value of '\n', which is 10.
		int chunkLength = '\n';
		
		int i2 = -1;
		
		while (true)
		{
			i2++;
			char[] c = encoded.substring(i2, i2 + chunkLength).toCharArray();
			
			for (int k = 0; k < c.length; k++)
			{
				int l;
				// Each char is XORed with a key chosen by its position modulo 7.
				switch (k % 7) {
				case 0: 
					l = 150;
					break;
				case 1: 
					l = 213;
					break;
				case 2: 
					l = 113;
					break;
				case 3: 
					l = 210;
					break;
				case 4: 
					l = 126;
					break;
				case 5: 
					l = 224;
					break;
				default:
					l = 71;
				}
				
				c[k] = (char)(c[k] ^ l);
			}
			
			s[(i++)] = new String(c).intern();
			if ((i2 += chunkLength) >= length)
				break;
			// The char just after a chunk gives the next chunk's length; i2++ at the loop top then
			// skips past that length char.
			chunkLength = encoded.charAt(i2);
		}
		
		strings = s;
	}
	
}
