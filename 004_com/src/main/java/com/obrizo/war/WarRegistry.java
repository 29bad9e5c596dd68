package com.obrizo.war;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class WarRegistry {
	
	public static List<War> wars = new ArrayList<War>();
	
	/**
	 * This method returns the first registered war that has the mentioned player
	 * on either team.
	 * 
	 * @param player - The player you want to search on
	 * @return War Instance if found, otherwise null
	 */
	public static War findByPlayer(Player player) {
		
		for (War w : wars) {
			if (w.getFirstTeam().contains(player) || w.getSecondTeam().contains(player)) { // Find on either team, return war.
				return w;
			}
		}
		
		return null;
	}
	
	/**
	 * Finds a war by its name or its title
	 * 
	 * @param name - The name of the war you want to find.
	 * @return War Instance if found, otherwise null
	 */
	public static War findByName(String name) {
		for (War w : wars) {
			if (w.getName().equalsIgnoreCase(name) || w.getTitle().equalsIgnoreCase(name)) { // Find on name or title, return war.
				return w;
			}
		}
		
		return null;
	}

	/**
	 * Adds a war to the registry, replacing an existing war with the same name.
	 * 
	 * @param war
	 */
	public static void toggle(War war) {
		War w = findByName(war.getName());
		
		if (w != null) {
			wars.remove(w);
		}
		wars.add(war);
		
	}

	/**
	 * Forces the ending of a war.
	 * 
	 * @param war
	 */
	public static void end(War war) {
		for (Player p : war.getSecondTeam()) {
			if (WarPlayerSet.playerNames.contains(p.getName())) {
				WarPlayerSet.playerNames.remove(p.getName());
			}
		}
		
		for (Player p : war.getFirstTeam()) {
			if (WarPlayerSet.playerNames.contains(p.getName())) {
				WarPlayerSet.playerNames.remove(p.getName());
			}
		}
		
		int index = 0;
		boolean found = false;
		for (War w : wars) {
			index++;
			if (war.getTitle().equalsIgnoreCase(w.getTitle()) && war.getName().equalsIgnoreCase(w.getName())) {
				found = true;
				break;
			} else {
				continue;
			}
		}
		
		// Not registered: nothing to remove
		if (!found) {
			index = -1;
		}
		
		if (index != -1) {
			wars.remove(index - 1);
		}
		
		war.getArena().setEnabled(true);
	}

}
