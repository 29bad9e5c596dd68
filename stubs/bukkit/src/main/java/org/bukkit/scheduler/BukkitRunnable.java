// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that schedules itself and can cancel itself.
 */
public abstract class BukkitRunnable implements Runnable {
  private BukkitTask task;

  public BukkitTask runTaskLater(Plugin plugin, long delay) {
    task = Bukkit.getServer().getScheduler().runTaskLater(plugin, this, delay);
    return task;
  }

  public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
    task = Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
    return task;
  }

  public void cancel() {
    // Before any runTask call this does nothing, while Bukkit's cancel throws
    // IllegalStateException.
    if (task != null) {
      task.cancel();
    }
  }
}
