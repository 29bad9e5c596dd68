/*
 * Immutable value: every field is final and set once by the constructor, with getters only. The
 * test reads these back as the players API's JSON keys uuid, displayName, gameMode, world and
 * location.
 */
package me.torvalix.crss.models;

/**
 * One online player as the players API lists it.
 */
public class PlayerList {
  private final String uuid;
  private final String displayName;
  /**
   * A freshly joined player in the test reports 0.
   */
  private final int gameMode;
  private final String world;
  private final PlayerLocation location;

  public PlayerList(String uuid, String displayName, int gameMode, String world, PlayerLocation location) {
    this.uuid = uuid;
    this.displayName = displayName;
    this.gameMode = gameMode;
    this.world = world;
    this.location = location;
  }

  public String getUuid() {
    return uuid;
  }

  public String getDisplayName() {
    return displayName;
  }

  public int getGameMode() {
    return gameMode;
  }

  public String getWorld() {
    return world;
  }

  public PlayerLocation getLocation() {
    return location;
  }
}
