// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
  protected Player player;

  public PlayerEvent(Player who) {
    this.player = who;
  }

  public final Player getPlayer() {
    return player;
  }
}
