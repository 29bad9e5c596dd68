// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

// Factions 2.0 to 2.6: a player's faction membership; a player seen for the first time is in the wilderness.
public class UPlayer {
  private static final Map<String, UPlayer> PLAYERS = new HashMap<>();

  private final Player player;
  private Faction faction = FactionColl.get().getNone();
  private Rel role = Rel.MEMBER;
  private String title = "";

  private UPlayer(Player player) {
    this.player = player;
  }

  public static UPlayer get(Object player) {
    return PLAYERS.computeIfAbsent(((Player) player).getName(), name -> new UPlayer((Player) player));
  }

  public Player getPlayer() {
    return player;
  }

  public Faction getFaction() {
    return faction;
  }

  public String getFactionId() {
    return faction.getId();
  }

  public String getFactionName() {
    return faction.getName();
  }

  public Rel getRole() {
    return role;
  }

  public String getTitle() {
    return title;
  }

  // Joins the faction with this rank (what the /f commands do on a server).
  public void setFaction(Faction faction, Rel role) {
    // The faction's member list is left unchanged here, so its getMPlayersWhereOnline never lists
    // this player.
    this.faction = faction;
    this.role = role;
  }
}
