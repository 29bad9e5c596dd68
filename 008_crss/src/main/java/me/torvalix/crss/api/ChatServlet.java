/*
 * Upgrades requests on its mapped path to WebSocket connections and registers ChatSocket as the
 * class that handles each connection's events.
 */
package me.torvalix.crss.api;

import javax.servlet.annotation.WebServlet;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
@WebServlet(name = "Chat WebSocket API")
public class ChatServlet extends WebSocketServlet {
  @Override
  public void configure(WebSocketServletFactory factory) {
    factory.register(ChatSocket.class);
  }
}
