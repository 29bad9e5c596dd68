// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
  private final Player player;
  private String deathMessage;

  public PlayerDeathEvent(Player player, String deathMessage) {
    this.player = player;
    this.deathMessage = deathMessage;
  }

  public Player getEntity() {
    return player;
  }

  /**
   * The message sent to everyone; null when there is none.
   */
  public String getDeathMessage() {
    return deathMessage;
  }

  public void setDeathMessage(String deathMessage) {
    this.deathMessage = deathMessage;
  }
}
