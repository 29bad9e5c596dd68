// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit;

public enum GameMode {
  CREATIVE(1), SURVIVAL(0), ADVENTURE(2);

  private final int value;

  GameMode(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
