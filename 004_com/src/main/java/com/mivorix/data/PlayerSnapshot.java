/*
 * Reads a player's total experience, and later gives an amount back with giveExp, which adds it to
 * whatever the player holds at that time.
 */
package com.mivorix.data;

import org.bukkit.entity.Player;

// The experience a player holds when joining a war, kept so that it can be given back afterwards.
public class PlayerSnapshot {
    private final Player player;

    public PlayerSnapshot(Player player) {
        this.player = player;
    }

    public int serialize() {
        return player.getTotalExperience();
    }

    public void restoreXp(int xp) {
        player.giveExp(xp);
    }
}
