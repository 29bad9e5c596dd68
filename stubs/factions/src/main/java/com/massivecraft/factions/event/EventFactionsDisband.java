// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.event;

import com.massivecraft.factions.entity.Faction;

import org.bukkit.event.Event;

// Factions 2.x: a faction is being disbanded.
public class EventFactionsDisband extends Event {
  private final Faction faction;

  /**
   * Factions' own event can be cancelled; this one has no cancel state.
   */
  public EventFactionsDisband(Faction faction) {
    this.faction = faction;
  }

  public Faction getFaction() {
    return faction;
  }
}
