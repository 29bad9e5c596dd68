// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

// Factions 2.7 and later: a player's faction membership; a player seen for the first time is in the wilderness.
public class MPlayer {
  private static final Map<String, MPlayer> PLAYERS = new HashMap<>();

  private final Player player;
  private Faction faction = FactionColl.get().getNone();
  private Rel role = Rel.MEMBER;
  private String title = "";

  private MPlayer(Player player) {
    this.player = player;
  }

  public static MPlayer get(Object player) {
    // Only a Player works here, and anything else throws ClassCastException; Factions' MPlayer.get
    // also takes ids.
    return PLAYERS.computeIfAbsent(((Player) player).getName(), name -> new MPlayer((Player) player));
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
    this.faction.members.remove(this);
    faction.members.add(this);
    this.faction = faction;
    this.role = role;
  }
}
