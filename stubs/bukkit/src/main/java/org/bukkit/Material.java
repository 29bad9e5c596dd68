// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit;

/**
 * Item and block types with their 1.7 numeric ids.
 */
public enum Material {
  AIR(0), STONE(1), WOOL(35), CHEST(54), SIGN_POST(63), WALL_SIGN(68), IRON_FENCE(101),
  STAINED_GLASS_PANE(160), BOW(261), IRON_SWORD(267), DIAMOND_SWORD(276), CHAINMAIL_CHESTPLATE(303),
  SIGN(323), WOOD_DOOR(324), LAVA_BUCKET(327), IRON_DOOR(330), SNOW_BALL(332), PAPER(339),
  SLIME_BALL(341), INK_SACK(351), SKULL_ITEM(397);

  private final int id;

  Material(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /**
   * The type with this id, else null.
   */
  public static Material getMaterial(int id) {
    for (Material material : values()) {
      if (material.id == id) {
        return material;
      }
    }
    return null;
  }

  /**
   * The type with this name, else null.
   */
  public static Material getMaterial(String name) {
    for (Material material : values()) {
      if (material.name().equals(name)) {
        return material;
      }
    }
    return null;
  }
}
