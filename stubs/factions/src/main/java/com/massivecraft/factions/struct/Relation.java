// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.struct;

// Factions 1.6: how a faction stands to a player.
public enum Relation {
  MEMBER, ALLY, NEUTRAL, ENEMY
}
