// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.block;

public interface BlockState {
  /**
   * Writes the state back to its block.
   */
  boolean update();
}
