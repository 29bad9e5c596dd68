/*
 * Scheduled Bukkit task that, when run, hides the hologram text it received at construction.
 */
package com.mivorix.data;

import org.bukkit.scheduler.BukkitRunnable;

class DelayedTask extends BukkitRunnable {
    private final HologramText target;
    
    DelayedTask(HologramText target) {
        this.target = target;
    }
    
    @Override
    public void run() {
       this.target.hide();
    }
}
