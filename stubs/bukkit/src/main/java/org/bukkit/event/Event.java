// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event;

public abstract class Event {
  public String getEventName() {
    return getClass().getSimpleName();
  }
}
