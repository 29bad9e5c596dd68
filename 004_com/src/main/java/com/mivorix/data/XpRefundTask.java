package com.mivorix.data;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class XpRefundTask extends BukkitRunnable {

	private final Player player;
	private final ArrayList players;

	XpRefundTask(final Player player, final ArrayList players) {
		this.player = player;
		this.players = players;
	}

	@Override
	public void run() {
		if (player != null) {
			int i = PlayerDataStore2.config.getInt(PlayerDataStore2.keyPrefix + player.getName() + strings[2]);
			if (i != 0) {
				i = PlayerDataStore2.config.getInt(PlayerDataStore2.keyPrefix + player.getName() + strings[2]);
				if (i != 0) {
					new PlayerSnapshot(player.getPlayer()).restoreXp(i);
					player.sendMessage(strings[1]);
					player.sendMessage(strings[0] + Messages.XP_GIVE_BACK.toString());
					player.sendMessage(strings[1]);
				}
				PlayerDataStore2.removePlayer(player);
			}
		}
		if (players == null)
			return;
		for (Object objPlayer : players) {
			Player player = (Player) objPlayer;
			int i = PlayerDataStore2.config.getInt(PlayerDataStore2.keyPrefix + player.getName() + strings[2]);
			if (i == 0)
				continue;
			i = PlayerDataStore2.config.getInt(PlayerDataStore2.keyPrefix + player.getName() + strings[2]);
			if (i != 0) {
				new PlayerSnapshot(player.getPlayer()).restoreXp(i);
				player.sendMessage(strings[1]);
				player.sendMessage(strings[0] + Messages.XP_GIVE_BACK.toString());
				player.sendMessage(strings[1]);
			}
			PlayerDataStore2.removePlayer(player.getPlayer());
		}
	}

	private static final String[] strings;
	static {
		// Each chunk is XOR-decoded; the char following a chunk holds the next chunk's length
		String[] decoded = new String[3];
		int count = 0;
		String packed = "";
		int length = packed.length();
		char chunk = '\u0002';
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunk).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 252;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 143;
					break;
				case 4:
					key = 149;
					break;
				case 5:
					key = 96;
					break;
				default:
					key = 77;
					break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunk) >= length)
				break;
			chunk = packed.charAt(pos);
		}
		strings = decoded;
	}
}
