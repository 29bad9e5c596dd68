/*
 * Declares faction lookups keyed by a player or faction string, such as names, ids, roles, tags
 * and online members, plus sending a faction-wide message.
 */
package com.garrilio.factions;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public interface FactionQuery
{
	String getFactionId2(Object object);
	
	String getFactionName2(Object object);
	
	FactionRelation getRole2(Object object);
	
	ArrayList<String> getFactionNames();
	
	ArrayList<Player> getOnlineMembers(Object object, boolean b);
	
	boolean hasTag(Object object);
	
	boolean isNormal2(Object object);
	
	void sendFactionMessage(String factionID, String message);
}
