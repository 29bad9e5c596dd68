// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.event;

import org.bukkit.event.Event;

// Factions 1.6: a faction is being created.
public class FactionCreateEvent extends Event {
  private final String factionTag;

  /**
   * Factions' own event can be cancelled; this one has no cancel state.
   */
  public FactionCreateEvent(String factionTag) {
    this.factionTag = factionTag;
  }

  public String getFactionTag() {
    return factionTag;
  }
}
