/*
 * Immutable envelope; the chat test reads it as JSON with a type string and a nested data object.
 */
package me.torvalix.crss.models;

/**
 * One message on the chat WebSocket: its type ("chatMessage", "playerJoin", ...) and its data.
 */
public class SocketMessage {
  private final String type;
  private final SocketData data;

  public SocketMessage(String type, SocketData data) {
    this.type = type;
    this.data = data;
  }

  public String getType() {
    return type;
  }

  public SocketData getData() {
    return data;
  }
}
