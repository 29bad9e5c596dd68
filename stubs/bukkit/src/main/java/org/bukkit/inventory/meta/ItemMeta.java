// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An item's display name and lore.
 */
public class ItemMeta implements Serializable, Cloneable {
  /**
   * Bukkit's ItemMeta is an interface; this class keeps just name and lore and copies the lore
   * list in and out.
   */
  private String displayName;
  private List<String> lore;

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public List<String> getLore() {
    return lore == null ? null : new ArrayList<>(lore);
  }

  public void setLore(List<String> lore) {
    this.lore = lore == null ? null : new ArrayList<>(lore);
  }

  @Override
  public ItemMeta clone() {
    ItemMeta copy = new ItemMeta();
    copy.displayName = displayName;
    copy.setLore(lore);
    return copy;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
        && Objects.equals(lore, ((ItemMeta) other).lore);
  }

  @Override
  public int hashCode() {
    return Objects.hash(displayName, lore);
  }
}
