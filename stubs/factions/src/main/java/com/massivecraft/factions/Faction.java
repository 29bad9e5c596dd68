// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Relation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// Factions 1.6: a faction; the wilderness (id "0") is the one faction that is not normal.
public class Faction {
  final List<FPlayer> members = new ArrayList<>();
  final Set<String> allies = new HashSet<>();
  final Set<String> enemies = new HashSet<>();
  private final String id;
  private String tag;

  Faction(String id, String tag) {
    this.id = id;
    this.tag = tag;
  }

  public String getId() {
    return id;
  }

  public String getTag() {
    return tag;
  }

  public boolean isNormal() {
    return !"0".equals(id);
  }

  public Relation getRelationTo(FPlayer other) {
    Faction theirs = other.getFaction();
    // Two wilderness players get MEMBER here; Factions 1.6 gives NEUTRAL when either faction is
    // not normal.
    if (theirs == this) {
      return Relation.MEMBER;
    }
    // Only this faction's own wish counts here; Factions takes the lower of both factions' wishes.
    if (allies.contains(theirs.getId())) {
      return Relation.ALLY;
    }
    return enemies.contains(theirs.getId()) ? Relation.ENEMY : Relation.NEUTRAL;
  }

  // The members who are (online true) or are not (online false) on the server now.
  public List<FPlayer> getFPlayersWhereOnline(boolean online) {
    List<FPlayer> list = new ArrayList<>();
    for (FPlayer member : members) {
      if (isOnline(member.getPlayer()) == online) {
        list.add(member);
      }
    }
    return list;
  }

  public void sendMessage(String message) {
    for (FPlayer member : getFPlayersWhereOnline(true)) {
      member.getPlayer().sendMessage(message);
    }
  }

  public void setRelationWish(Faction other, Relation relation) {
    allies.remove(other.getId());
    enemies.remove(other.getId());
    if (relation == Relation.ALLY) {
      allies.add(other.getId());
    } else if (relation == Relation.ENEMY) {
      enemies.add(other.getId());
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
