// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// Factions 2.x: a faction; the wilderness ("none") is the one faction that is not normal.
public class Faction {
  final List<MPlayer> members = new ArrayList<>();
  private final Map<String, Rel> relations = new HashMap<>();
  private final String id;
  private final String name;

  Faction(String id, String name) {
    this.id = id;
    this.name = name;
  }

  // The faction with this id or name, or null.
  public static Faction get(String idOrName) {
    Faction faction = FactionColl.get().factions.get(idOrName);
    // The name fallback is this stub's own; Factions' Faction.get looks up ids only.
    return faction != null ? faction : FactionColl.get().getByName(idOrName);
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean isNormal() {
    return !"none".equals(id);
  }

  public Rel getRelationTo(UPlayer other) {
    Faction theirs = other.getFaction();
    if (theirs == this) {
      return Rel.MEMBER;
    }
    // Only this faction's wish counts; Factions takes the lower of both wishes and gives NEUTRAL
    // if either faction is the wilderness.
    Rel relation = relations.get(theirs.getId());
    return relation != null ? relation : Rel.NEUTRAL;
  }

  public void setRelationWish(Faction other, Rel relation) {
    relations.put(other.getId(), relation);
  }

  // The members who are (online true) or are not (online false) on the server now.
  public List<MPlayer> getMPlayersWhereOnline(boolean online) {
    List<MPlayer> list = new ArrayList<>();
    for (MPlayer member : members) {
      if (isOnline(member.getPlayer()) == online) {
        list.add(member);
      }
    }
    return list;
  }

  public void sendMessage(String message) {
    for (Player online : Bukkit.getOnlinePlayers()) {
      if (UPlayer.get(online).getFaction() == this || MPlayer.get(online).getFaction() == this) {
        online.sendMessage(message);
      }
    }
  }

  static boolean isOnline(Player player) {
    for (Player online : Bukkit.getOnlinePlayers()) {
      if (online == player) {
        return true;
      }
    }
    return false;
  }
}
