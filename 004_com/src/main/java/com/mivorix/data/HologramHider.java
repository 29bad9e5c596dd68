/*
 * Scheduled task that calls hide on one hologram when it runs, removing its entities for every
 * online player.
 */
package com.mivorix.data;

import org.bukkit.scheduler.BukkitRunnable;

class HologramHider extends BukkitRunnable {
    private final HologramText hologram;

    HologramHider(HologramText hologram) {
        this.hologram = hologram;
    }

    public void run() {
        hologram.hide();
    }
}
