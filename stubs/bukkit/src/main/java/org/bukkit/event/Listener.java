// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event;

/**
 * Marks a class whose {@link EventHandler} methods receive events.
 */
public interface Listener {
}
