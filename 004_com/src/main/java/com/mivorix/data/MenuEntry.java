/*
 * Holds a named menu entry whose name is fixed at construction; its icon and inventory start null
 * until set separately.
 */
package com.mivorix.data;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MenuEntry {
	    
	private String name;
	
	private ItemStack icon;

	private Inventory inventory;
	
	public MenuEntry(String str) {
	    this.name = str;  
	}
	
	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}
	
	public Inventory getInventory() {
		return this.inventory;
	}

	public String getName() {
		return this.name;
	}
	
	public void setIcon(ItemStack item) {
		this.icon = item;
	}
	
	public ItemStack getIcon() {
		return this.icon;
	}
	
	
	/**
	 * Passes this entry first to EntryRegistry.toggleEntry and then to ConfigStore.saveEntry, in
	 * that order.
	 */
	public void unregister() {
		EntryRegistry.toggleEntry(this);
		ConfigStore.saveEntry(this);
	}
	
}
