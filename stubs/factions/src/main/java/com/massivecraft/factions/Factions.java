// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

// Factions 1.6: all factions by id, the wilderness ("0") first.
public class Factions {
  public static Factions i = new Factions();

  private final Map<String, Faction> factions = new LinkedHashMap<>();
  private int nextId = 1;

  private Factions() {
    // Only the wilderness is made here; Factions 1.6 also creates its SafeZone and WarZone
    // factions.
    factions.put("0", new Faction("0", "Wilderness"));
  }

  Faction getWilderness() {
    return factions.get("0");
  }

  public Collection<Faction> get() {
    return new ArrayList<>(factions.values());
  }

  // The faction with this tag (any case), or null.
  public Faction getByTag(String tag) {
    for (Faction faction : factions.values()) {
      if (faction.getTag().equalsIgnoreCase(tag)) {
        return faction;
      }
    }
    return null;
  }

  // Creates a faction (what /f create does on a server).
  public Faction create(String tag) {
    Faction faction = new Faction(String.valueOf(nextId++), tag);
    factions.put(faction.getId(), faction);
    return faction;
  }
}
