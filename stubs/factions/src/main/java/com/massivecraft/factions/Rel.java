// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions;

// Factions 2.x: a player's rank in a faction, or a faction's relation to another.
public enum Rel {
  /**
   * Factions 2.x also has TRUCE.
   */
  LEADER, OFFICER, MEMBER, RECRUIT, ALLY, NEUTRAL, ENEMY
}
