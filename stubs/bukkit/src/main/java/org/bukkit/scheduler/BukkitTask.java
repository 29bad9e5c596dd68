// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
  int getTaskId();

  Plugin getOwner();

  boolean isSync();

  void cancel();
}
