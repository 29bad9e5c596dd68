/*
 * Turns an ItemStack into one semicolon-separated line and back. The fields are material name,
 * amount, durability, display name, data byte and a comma list of name:level enchantments.
 * serialize and deserialize rely on this field order, and the shared static toggle decides whether
 * enchantments are written.
 */
package com.mivorix.utils;

import com.google.gson.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public final class ItemStackCodec
{
  public static boolean toggle = false;
  
  /**
   * Returns an empty string when toggle is set, otherwise joins each enchantment as name:level, so
   * two entries give DAMAGE_ALL:5,DURABILITY:3.
   */
  private static String enchantmentsString(ItemStack ci)
  {
    List<String> packedEnchants = new ArrayList();
    if (!toggle)
    {
      Map<Enchantment, Integer> enchantments = ci.getEnchantments();
      for (Enchantment enchant : enchantments.keySet()) {
        packedEnchants.add(enchant.getName() + ":" + enchantments.get(enchant));
      }
    }
    return StringUtils.join(packedEnchants, ",");
  }
  
  public static String serialize(ItemStack item)
  {
    boolean b0 = toggle;String[] buffer = new String[6];
    buffer[0] = item.getType().name();
    buffer[1] = Integer.toString(item.getAmount());
    buffer[2] = String.valueOf(item.getDurability());
    // StringUtils.join writes a null display name as an empty field, so there are still six
    // fields.
    buffer[3] = item.getItemMeta().getDisplayName();
    buffer[4] = String.valueOf(item.getData().getData());
    buffer[5] = enchantmentsString(item);
    String str = StringUtils.join(buffer, ";");
    if (i.b != 0) {
      // Flips toggle for later calls when i.b is nonzero, and the string already built is not
      // affected.
      toggle = !b0;
    }
    return str;
  }
  
  public static ItemStack deserialize(String serialized)
  {
    // split drops trailing empty fields, so STONE;64;0;;0; with no name and no enchantments gives
    // five parts: STONE, 64, 0, empty, 0.
    String[] spl = serialized.split(";");
    ItemStack ci = new ItemStack(Material.getMaterial(spl[0]), Integer.parseInt(spl[1]));
    ci.setDurability((short)Integer.parseInt(spl[2]));
    ItemMeta meta = ci.getItemMeta();
    boolean b1 = toggle;meta.setDisplayName(spl[3]);
    ci.setItemMeta(meta);
    int itemData = Integer.parseInt(spl[4]);
    MaterialData data = ci.getData();
    data.setData((byte)itemData);
    ci.setData(data);
    // This check covers the five-part case, and otherwise spl[5] holds the comma list.
    if (spl.length > 5) {
      for (String enchant : spl[5].split(",")) {
        String[] parts = enchant.split(":");
        // Unsafe enchanting allows levels above the normal maximum and enchantments that do not
        // suit the material.
        ci.addUnsafeEnchantment(Enchantment.getByName(parts[0]), Integer.parseInt(parts[1]));
      }
    }
    if (b1) {
      i.b = i.b + 1;
    }
    return ci;
  }
}
