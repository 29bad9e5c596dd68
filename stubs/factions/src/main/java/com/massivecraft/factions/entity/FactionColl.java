// Stand-in for the Factions plug-in API (com.massivecraft, no registry serves it): only the members the adapters call.
package com.massivecraft.factions.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Factions 2.x: all factions by id, the wilderness ("none") first.
public class FactionColl {
  private static final FactionColl INSTANCE = new FactionColl();

  final Map<String, Faction> factions = new LinkedHashMap<>();
  private int nextId = 1;

  private FactionColl() {
    // Only the wilderness is made here; Factions 2.x also creates safe zone and war zone factions.
    factions.put("none", new Faction("none", "Wilderness"));
  }

  public static FactionColl get() {
    return INSTANCE;
  }

  public static List<String> getNames() {
    List<String> names = new ArrayList<>();
    for (Faction faction : INSTANCE.factions.values()) {
      names.add(faction.getName());
    }
    return names;
  }

  public Collection<Faction> getAll() {
    return new ArrayList<>(factions.values());
  }

  // The faction with this name (any case), or null.
  public Faction getByName(String name) {
    for (Faction faction : factions.values()) {
      if (faction.getName().equalsIgnoreCase(name)) {
        return faction;
      }
    }
    return null;
  }

  Faction getNone() {
    return factions.get("none");
  }

  // Creates a faction (what /f create does on a server).
  public Faction create(String name) {
    Faction faction = new Faction(String.valueOf(nextId++), name);
    factions.put(faction.getId(), faction);
    return faction;
  }
}
