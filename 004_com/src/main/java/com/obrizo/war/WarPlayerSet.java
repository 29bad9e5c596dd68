package com.obrizo.war;

import java.util.ArrayList;
import java.util.List;

import com.mivorix.Config;
import com.mivorix.data.Messages;
import org.bukkit.entity.Player;

public class WarPlayerSet {
	
	/**
	 * Names of the players that are currently in a war.
	 */
	public static List<String> playerNames;
	
	private static final String[] messages;
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		char chunkLength = '\u0006';
		int index = -1;
		
		// Decode each chunk of the encoded string with a rotating XOR key
		while (true) {
			index++;
			char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
			
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 7) {
				case 0:
					key = 124;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 154;
					break;
				case 4:
					key = 133;
					break;
				case 5:
					key = 192;
					break;
				default:
					key = 69;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			
			decoded[count++] = new String(chars).intern();
			
			if ((index += chunkLength) >= length) {
				break;
			}
			chunkLength = encoded.charAt(index);
		}
		
		messages = decoded;
		playerNames = new ArrayList<String>();
	}

	/**
	 * Adds a player account to the playerNames, moving it to the end if it is already there
	 * 
	 * @param player
	 */
	public static void togglePlayer(Player player) {
		if (WarPlayerSet.playerNames.contains(player.getName())) {
			WarPlayerSet.playerNames.remove(player.getName());
		}
		WarPlayerSet.playerNames.add(player.getName());
	}

	/**
	 * A copy of the playerNames, to go through while the list changes
	 */
	public static List<String> getNames() {
		return new ArrayList<String>(playerNames);
	}

	/**
	 * Adds players to the playerNames list and notifies each of them
	 * 
	 * @param players
	 */
	public static void addPlayers(List<Player> players) {
		for (Player player : players) {
			if (playerNames.contains(player.getName())) {
				playerNames.remove(player.getName());
			}
			playerNames.add(player.getName());
			
			player.sendMessage(messages[0] + Messages.COMMAND_IN_WAR.toString());
			
			for (String command : Config.allowedCommands) {
				player.sendMessage(messages[1] + command);
			}
		}
	}
}
