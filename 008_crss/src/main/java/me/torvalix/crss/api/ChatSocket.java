/*
 * Tracks the open chat WebSocket connections in a shared static set and pushes Gson-encoded
 * SocketMessage objects to them. A connection joins the set in onConnect after it is sent a
 * greeting and leaves it in onClose. The listeners and plugin shutdown call broadcast, which sends
 * the serialized message to every registered session.
 */
package me.torvalix.crss.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.websocket.EncodeException;

import me.torvalix.crss.models.SocketData;
import me.torvalix.crss.models.SocketMessage;

import org.bukkit.Bukkit;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

@WebSocket
public class ChatSocket {

  /**
   * A copy-on-write set lets broadcast iterate while Jetty threads add or remove connections,
   * without a ConcurrentModificationException.
   */
  private static Set<ChatSocket> chatConnections = new CopyOnWriteArraySet<>();
  private Session session;

  @OnWebSocketConnect
  public void onConnect(Session session) throws IOException {
    this.session = session;

    SocketMessage greeting = new SocketMessage("connectionGreet", new SocketData(null, "Greetings!", true));
    Gson gson = new Gson();
    session.getRemote().sendString(gson.toJson(greeting));

    // If sending the greeting throws, the method exits before this line, so that connection never
    // receives broadcasts.
    chatConnections.add(this);
  }

  @OnWebSocketMessage
  public void onMessage(String message) throws IOException, EncodeException {
    Bukkit.getLogger().info(message);
  }

  @OnWebSocketClose
  public void onClose(int statusCode, String reason) throws IOException {
    chatConnections.remove(this);
  }

  @OnWebSocketError
  public void onError(Throwable throwable) {
    Bukkit.getLogger().throwing(ChatSocket.class.getName(), "WebSocket", throwable);
  }

  @SuppressWarnings("All")
  public static void broadcast(SocketMessage message) {
    // A failed send to one endpoint is only logged, and the loop goes on to the remaining
    // sessions.
    chatConnections.forEach(endpoint -> {
      try {
        Gson gson = new Gson();

        endpoint.session.getRemote().sendString(gson.toJson(message));
      } catch (IOException e) {
        Bukkit.getLogger().throwing(ChatSocket.class.getName(), "WebSocket", e);
      }
    });
  }
}
