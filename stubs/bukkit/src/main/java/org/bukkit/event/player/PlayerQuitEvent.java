// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
  private String quitMessage;

  public PlayerQuitEvent(Player who, String quitMessage) {
    super(who);
    this.quitMessage = quitMessage;
  }

  public String getQuitMessage() {
    return quitMessage;
  }

  public void setQuitMessage(String quitMessage) {
    this.quitMessage = quitMessage;
  }
}
