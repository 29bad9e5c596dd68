package com.mivorix.arenas;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.entity.Player;

//All arenas are stored here
public class ArenaRegistry {
	//All loaded arenas in the current bukkit instance
	public static HashMap<Integer, Arena> arenasById = new HashMap<Integer, Arena>();
	
	//Register an arena
	public static void register(Arena a){
		// An arena with the same index is replaced, not duplicated.
		if(arenasById.containsKey(a.getIndex())) arenasById.remove(a.getIndex());
		arenasById.put(a.getIndex(), a);
	}
	
	//Remove an arena
	public static boolean unregister(int index){
		boolean removed;
		if(removed = arenasById.containsKey(index)) arenasById.remove(index);
		return removed;
	}
	
	//Get the id of the first open arena, or -1 if there is none
	public static int getFreeArenaId(){
		// HashMap order is unspecified, so which free arena wins is arbitrary; ready state is
		// refreshed only for arenas visited before the match.
		for(Arena arena : arenasById.values()){
			arena.updateReadyState();
			if(arena.isReady() && arena.isEnabled()) return arena.getIndex();
		}
		return -1;
	}
	
	//Get an arena using its name
	public static Arena getArenaByName(String name){
		for(Arena arena : arenasById.values()){
			// Matching ignores case and skips unnamed arenas; with duplicate names, any one may be
			// returned.
			if(arena.getName2() != null && arena.getName2().equalsIgnoreCase(name)) return arena;
		}
		return null;
	}
	
	//Get the next available id, or 0 if none is free below 1000
	public static int getNextFreeId(){
		int num =0;
		while(true){
			boolean got = false;
			for(Arena a : arenasById.values()){
				if(a.getIndex()==num){
					got = true;
					break;
				}
			}
			if(got){
				num++;
				// A return of 0 can also mean ids 0 to 999 are all taken, so callers cannot treat
				// 0 alone as free.
				if(num>=1000){
					return 0;
				}
			} else {
				return num;
			}
		}
	}
	
	//Get the player's current game
	public static Arena getArenaByPlayer(Player player){
		for(Arena arena : arenasById.values()){
			if(arena.containsPlayer(player)) return arena;
		}
		return null;
	}

}
