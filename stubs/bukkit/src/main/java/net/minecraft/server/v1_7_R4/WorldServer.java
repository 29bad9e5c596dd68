// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

/**
 * A world's entities.
 */
public class WorldServer extends World {
  private final List<Entity> entities = new ArrayList<>();

  public boolean addEntity(Entity entity) {
    // This only records the entity, so it always returns true; the server's WorldServer spawns it,
    // and a cancelled spawn event makes it return false.
    return entities.add(entity);
  }
}
