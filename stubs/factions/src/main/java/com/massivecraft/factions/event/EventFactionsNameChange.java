// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.event;

import com.massivecraft.factions.entity.Faction;

import org.bukkit.event.Event;

// Factions 2.x: a faction is being renamed.
public class EventFactionsNameChange extends Event {
  private final Faction faction;
  private final String newName;

  /**
   * Factions' own event can be cancelled; this one has no cancel state.
   */
  public EventFactionsNameChange(Faction faction, String newName) {
    this.faction = faction;
    this.newName = newName;
  }

  public Faction getFaction() {
    return faction;
  }

  public String getNewName() {
    return newName;
  }
}
