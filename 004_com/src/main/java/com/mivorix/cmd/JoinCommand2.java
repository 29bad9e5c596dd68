package com.mivorix.cmd;

import org.bukkit.entity.Player;

import com.mivorix.Config;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;
import com.mivorix.functions.PlayerCommands;
import com.obrizo.war.War;
import com.obrizo.war.WarRegistry;
import lib.chat.ClickableMessage;

public class JoinCommand2
{
	// description del comando: join 
	
	public static String prefix;
	
	public JoinCommand2() {}
	
	public static void joinWar(Player player, String[] strings)
	{
		int f = ArenaTabCompleter.flag;	

		if (!GeneralUtils.hasAnyPermission(player, new String[] {messages[0],messages[8]})) { return; } 
		
		War war = WarRegistry.findByName(Config.ArenaIndex.getFactionName2(player));
		
		// a set flag ends the command right after the lookup
		if (f != 0) { return; }
		
		if (war == null) {
			player.sendMessage(Config.prefix + messages[7]+Messages.ARE_NOT_IN_WAR.toString());
			return;
		}
		
		if (!war.isPending(player)) {
		player.sendMessage(Config.prefix + messages[7]+Messages.YOU_HAVE_ALREADY_JOIN.getMessage(war.getTeamName(player)));
		return; }
		
	    ClickableMessage joined = new ClickableMessage(messages[7]+Messages.YOU_CAN.toString()+messages[6])
	      .addButton(Messages.LEAVE.toString()).setCommand(messages[1]);
	    
	    war.broadcast(new StringBuilder(String.valueOf(war.getPrefix())).append(Messages.PLAYER_JOIN_TEAM
	    .getMessage(new Object[] { player.getName(), 
	    new StringBuilder(String.valueOf(war.getTeamName(player))).append(" ").append(Messages.COUNT_OF_PLAYER.getMessage(new Object[] {Integer.valueOf(war.getFirstTeam().size() + war.getSecondTeam().size()), Integer.valueOf(war.getMaxPerTeam() * 2)})).toString() })).toString());
	    
	    player.sendMessage(new StringBuilder(String.valueOf(war.getPrefix())).append(Messages.YOU_JOIN.getMessage(player.getName())).toString());
	    
	    joined.send(player);
	    if (!war.isStarted()) { player.sendMessage(messages[4]+Messages.YOU_WILL_BE_CLEARED.toString());
	    }
	    PlayerCommands.dispatchCommands(war.getFirstTeam(), Messages.EMPTY_INVENTORY.toString(), 
	      messages[3]+Messages.INVENTORY_REPLACE.toString()+messages[5]);
	    
	    PlayerCommands.dispatchCommands(war.getSecondTeam(), Messages.EMPTY_INVENTORY.toString(), 
	      messages[3]+Messages.INVENTORY_REPLACE.toString()+messages[5]);
	}
	
	
	
	
	private static String[] aliases;
	private static final String[] messages;	
	// decodes the message table when the class is loaded
	static {
		String[] decoded = new String[9];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = '\u0003';
		int pos = -1;
		outer: while (true) {
			pos++;
			String part = data.substring(pos, pos + partLength);
			int state = -1;
			while (true) {
				char[] chars = part.toCharArray();
				for (int k = 0; k < chars.length; k++) {
					int key;
					switch (k % 7) {
						case 0:
							key = 234;
							break;
						case 1:
							key = 66;
							break;
						case 2:
							key = 203;
							break;
						case 3:
							key = 41;
							break;
						case 4:
							key = 229;
							break;
						case 5:
							key = 164;
							break;
						default:
							key = 220;
							break;
					}
					chars[k] = (char) (chars[k] ^ key);
				}
				String value = new String(chars).intern();
				switch (state) {
					case 0:
						decoded[count++] = value;
						if ((pos += partLength) < dataLength) {
							partLength = data.charAt(pos);
							break;
						}
						messages = decoded;
						aliases = new String[] {
								messages[8],"" };
						prefix = messages[2];
						break outer;
					default:
						decoded[count++] = value;
						if ((pos += partLength) < dataLength) {
							partLength = data.charAt(pos);
							continue outer;
						}
						data = "";
						dataLength = "".length();
						partLength = '\u0004';
						pos = -1;
						break;
				}
				pos++;
				part = data.substring(pos, pos + partLength);
				state = 0;
			}
		}
	}		
		public static boolean isAlias(String alias)
		{
			int f = ArenaTabCompleter.flag;
			// a set flag compares against the first alias only
			if (f != 0) {
				return alias.equalsIgnoreCase(aliases[0]);
			}
			for (String s : aliases) {
					if (alias.equalsIgnoreCase(s)) {
						return true;
					}	
			}			
			return false;
		}
}
