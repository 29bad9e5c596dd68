// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Role;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

// Factions 1.6: every player's FPlayer; a player seen for the first time is in the wilderness.
public class FPlayers {
  public static FPlayers i = new FPlayers();

  private final Map<String, FPlayer> players = new HashMap<>();

  public FPlayer get(Player player) {
    FPlayer fPlayer = players.get(player.getName());
    if (fPlayer == null) {
      fPlayer = new FPlayer(player);
      players.put(player.getName(), fPlayer);
      fPlayer.setFaction(Factions.i.getWilderness(), Role.NORMAL);
    }
    return fPlayer;
  }
}
