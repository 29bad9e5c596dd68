// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.event;

import org.bukkit.event.Event;

// Factions 2.x: a faction is being created.
public class EventFactionsCreate extends Event {
  private final String factionName;

  /**
   * Factions' own event can be cancelled; this one has no cancel state.
   */
  public EventFactionsCreate(String factionName) {
    this.factionName = factionName;
  }

  public String getFactionName() {
    return factionName;
  }
}
