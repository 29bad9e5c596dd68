/*
 * Round-trips an iron sword with durability 5, a display name and DAMAGE_ALL at level 3 through
 * ItemStackCodec, checking the exact text and each field read back.
 */
package com.mivorix.utils;

import static org.junit.Assert.assertEquals;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class ItemStackCodecTest {
  @Test
  public void writesTypeAmountDurabilityNameDataAndEnchantmentsAndReadsThemBack() {
    ItemStack sword = new ItemStack(Material.IRON_SWORD, 1, (short) 5);
    ItemMeta meta = sword.getItemMeta();
    meta.setDisplayName("Blade");
    sword.setItemMeta(meta);
    sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);

    String text = ItemStackCodec.serialize(sword);
    // Fields are separated by semicolons and enchantments are written as NAME:level. The fifth
    // field, 5 here, is the data value and matches the durability given to the constructor.
    assertEquals("IRON_SWORD;1;5;Blade;5;DAMAGE_ALL:3", text);

    ItemStack read = ItemStackCodec.deserialize(text);
    assertEquals(Material.IRON_SWORD, read.getType());
    assertEquals(1, read.getAmount());
    assertEquals(5, read.getDurability());
    assertEquals("Blade", read.getItemMeta().getDisplayName());
    assertEquals(Integer.valueOf(3), read.getEnchantments().get(Enchantment.DAMAGE_ALL));
  }
}
