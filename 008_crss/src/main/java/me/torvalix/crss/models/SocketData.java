/*
 * Immutable payload of a SocketMessage; the chat test reads it as the data object's playerName,
 * message and greeting keys.
 */
package me.torvalix.crss.models;

/**
 * The data of a WebSocket message: the player it comes from (null for server messages), the text,
 * and whether it is the greeting sent on connect.
 */
public class SocketData {
  /**
   * Null for server events; the test treats a missing playerName key as null.
   */
  private final String playerName;
  private final String message;
  private final boolean greeting;

  public SocketData(String playerName, String message, boolean greeting) {
    this.playerName = playerName;
    this.message = message;
    this.greeting = greeting;
  }

  public String getPlayerName() {
    return playerName;
  }

  public String getMessage() {
    return message;
  }

  public boolean isGreeting() {
    return greeting;
  }
}
