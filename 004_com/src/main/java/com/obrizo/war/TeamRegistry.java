package com.obrizo.war;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class TeamRegistry {
	
	/**
	 * This registry saves all found teams and their senders.
	 */
	public static List<WarAsk> teams = new ArrayList<WarAsk>();

	/**
	 * This method finds a certain team that has the mentioned player as its sender
	 * 
	 * @param player - The sender to find
	 * @return Team Instance if found, otherwise null
	 */
	public static WarAsk findTeamByPlayer(Player player) {
		for (WarAsk ask : teams) {
			if (ask.getSender().getName().equals(player.getName())) {
				return ask;
			}
		}
		
		return null;
	}

	/**
	 * This method finds a team by its target name
	 * 
	 * @param name - The target name
	 * @return Team Instance if found, otherwise null
	 */
	public static WarAsk findTeamByLeaderName(String name) {
		for (WarAsk ask : teams) {
			if (ask.getTargetName().equalsIgnoreCase(name)) {
				return ask;
			}
		}
		
		return null;
	}

	/**
	 * Adds a team to the list, replacing an existing team with the same sender
	 * 
	 * @param ask - a team to manage
	 */
	public static void add(WarAsk ask) {
		WarAsk a = findTeamByPlayer(ask.getSender());
		
		if (a != null) {
			teams.remove(a);
		}
		teams.add(ask);
		
	}

	/**
	 * Removes a team by its sender
	 * 
	 * @param player
	 */
	public static void removeByPlayer(Player player) {
		int index = 0;
		
		for (WarAsk ask : teams)
		{
			index++;
			
			if (ask.getSender().equals(player))
			{
				break;
			}
		}
		
		if (index > 0 && teams.get(index - 1).getSender().equals(player)) teams.remove(index - 1);
	}

	/**
	 * Removes a team by its target name
	 * 
	 * @param string - the target name of the team
	 */
	public static void removeByName(String string) {
		int index = 0;
		
		for (WarAsk ask : teams)
		{
			index++;
			
			if (ask.getTargetName().equalsIgnoreCase(string))
			{
				break;
			}
		}
		
		if (index > 0 && teams.get(index - 1).getTargetName().equalsIgnoreCase(string)) teams.remove(index - 1);
		
	}

	/**
	 * Finds a team by its sender name
	 * 
	 * @param requester
	 * @return Team instance if found, otherwise null
	 */
	public static WarAsk findTeamByDisplayName(String requester) {
		for (WarAsk ask : teams) {
			if (ask.getSenderName().equalsIgnoreCase(requester)) {
				return ask;
			}
		}
		
		return null;
	}

	/**
	 * Finds the index of a player in the team list
	 * 
	 * @param player
	 * @return Index, or -1 if not found
	 */
	public static int indexOfPlayer(Player player) {
		int index = 0;
		
		for (WarAsk ask : teams)
		{
			index++;
			
			if (ask.getSender().equals(player))
			{
				return index - 1;
			}
		}
		
		return -1;
	}

	/**
	 * This method finds existing invites by
	 * their members.
	 * 
	 * @param name - The sender name of the team
	 * @param name2 - The receiver name of the team
	 * @return true if a matching team was found, otherwise false
	 */
	public static boolean hasMember(String name, String name2) {
		for (WarAsk ask : teams) {
			if (ask.getSenderName().equalsIgnoreCase(name) && ask.getTargetName().equalsIgnoreCase(name2)) {
				return true;
			}
		}
		
		return false;
	}

}
