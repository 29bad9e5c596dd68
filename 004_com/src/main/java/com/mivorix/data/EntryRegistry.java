/*
 * Keeps the in-memory MenuEntry list that ConfigStore fills; deleting an entry also clears its
 * config section and saves the file.
 */
package com.mivorix.data;

import java.util.ArrayList;
import java.util.List;

public class EntryRegistry {
	
	public static List<MenuEntry> entries = 
		new ArrayList<MenuEntry>();
	
	// Removes an existing copy first, then (re)adds the entry at the end
	public static void toggleEntry(final MenuEntry e){
			if (entries.contains(e)) 
						entries.remove(e); 
			entries.add(e);
	}
				
					/**
					 * Unregisters first, then nulls the config key and saves; the entry leaves the
					 * list last.
					 */
					public static void deleteEntry(final MenuEntry e) {
				  		  e.unregister();
						  ConfigStore.config.set(ConfigStore.configPrefix + e.getName(), null);
						  ConfigStore.save();
						  entries.remove(e);
					}
		  
		public static MenuEntry findEntryByName(final String eN) {
			for (MenuEntry p : entries)
				if (p.getName().equalsIgnoreCase(eN))
					return p;
			return null;
		}
}
