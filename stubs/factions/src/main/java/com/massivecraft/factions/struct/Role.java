// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.struct;

// Factions 1.6: a player's rank in a faction.
public enum Role {
  ADMIN, MODERATOR, NORMAL
}
