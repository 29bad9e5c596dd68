// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Role;

import org.bukkit.entity.Player;

// Factions 1.6: a player's faction membership.
public class FPlayer {
  private final Player player;
  private Faction faction;
  private Role role = Role.NORMAL;
  private String title = "";

  FPlayer(Player player) {
    this.player = player;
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

  public Role getRole() {
    return role;
  }

  public String getTitle() {
    return title;
  }

  // Joins the faction with this rank (what the /f commands do on a server).
  public void setFaction(Faction faction, Role role) {
    if (this.faction != null) {
      this.faction.members.remove(this);
    }
    this.faction = faction;
    this.role = role;
    faction.members.add(this);
  }
}
