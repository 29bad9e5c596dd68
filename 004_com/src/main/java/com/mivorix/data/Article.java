/*
 * Each mode holds one icon ItemStack, made when the enum loads. getItem returns that same object
 * every time, so GeneralUtils.setNameAndLore on it changes the icon for every later caller.
 */
package com.mivorix.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

// The war modes offered in the set-up menu, each with its menu icon.
public enum Article {
    NORMAL(Material.IRON_SWORD), RANKED(Material.DIAMOND_SWORD), BOW(Material.BOW);

    private final ItemStack item;

    Article(Material material) {
        this.item = new ItemStack(material, 1);
    }

    public ItemStack getItem() {
        return item;
    }

    public String getTitle() {
        return name();
    }

    /**
     * Returns a new, empty list on each call.
     */
    public List<String> getDesc() {
        return new ArrayList<String>();
    }

    // Whether the set-up menu offers this mode: its flag in the plug-in's config.
    public boolean isAllowed() {
        return PluginConfig.config.getBoolean(PluginConfig.modeKey(this));
    }
}
