// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
  /**
   * Runs the task once on another thread.
   */
  BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

  void cancelTask(int taskId);

  /**
   * Runs the task once on another thread after the delay (in ticks of 50 ms); returns its id.
   */
  int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay);

  /**
   * Runs the task on the server thread after the delay, then every period (in ticks); returns its id.
   */
  int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

  /**
   * Runs the task once on the server thread, at the next tick.
   */
  BukkitTask runTask(Plugin plugin, Runnable task);

  /**
   * Runs the task once on the server thread after the delay (in ticks).
   */
  BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

  /**
   * Runs the task on the server thread after the delay, then every period (in ticks).
   */
  BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
