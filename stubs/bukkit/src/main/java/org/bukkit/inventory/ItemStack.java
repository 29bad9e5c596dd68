// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * A stack of items: type, amount, durability (the data value), meta and enchantments.
 */
public class ItemStack implements Serializable, Cloneable {
  private Material type;
  private int amount;
  private short durability;
  private ItemMeta meta = new ItemMeta();
  private Map<Enchantment, Integer> enchantments = new HashMap<>();

  public ItemStack(Material type, int amount) {
    this(type, amount, (short) 0);
  }

  public ItemStack(Material type, int amount, short durability) {
    this.type = type;
    this.amount = amount;
    this.durability = durability;
  }

  public Material getType() {
    return type;
  }

  public int getTypeId() {
    return type.getId();
  }

  public int getAmount() {
    return amount;
  }

  public short getDurability() {
    return durability;
  }

  public void setDurability(short durability) {
    this.durability = durability;
  }

  /**
   * A copy of the meta; setItemMeta stores changes.
   */
  public ItemMeta getItemMeta() {
    // Never null here; Bukkit gives null for AIR.
    return meta.clone();
  }

  public boolean setItemMeta(ItemMeta meta) {
    this.meta = meta == null ? new ItemMeta() : meta.clone();
    // Always true here; Bukkit returns false when the meta does not fit the item's type.
    return true;
  }

  public MaterialData getData() {
    // Plain MaterialData here; Bukkit builds the material's own subclass.
    return new MaterialData((byte) durability);
  }

  public void setData(MaterialData data) {
    this.durability = data.getData();
  }

  public Map<Enchantment, Integer> getEnchantments() {
    return new HashMap<>(enchantments);
  }

  public void addUnsafeEnchantment(Enchantment enchantment, int level) {
    enchantments.put(enchantment, level);
  }

  @Override
  public ItemStack clone() {
    ItemStack copy = new ItemStack(type, amount, durability);
    copy.meta = meta.clone();
    copy.enchantments = new HashMap<>(enchantments);
    return copy;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ItemStack)) {
      return false;
    }
    ItemStack stack = (ItemStack) other;
    return type == stack.type && amount == stack.amount && durability == stack.durability
        && meta.equals(stack.meta) && enchantments.equals(stack.enchantments);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, amount, durability, meta, enchantments);
  }
}
