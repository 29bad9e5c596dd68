/*
 * Forwards game events to chat WebSocket clients as SocketMessage broadcasts, each tagged with an
 * event type string: chat lines, joins, quits, deaths and console say commands. Only chat messages
 * put the player's name in SocketData. The other events put their full text in the message field
 * and pass null as the name.
 */
package me.torvalix.crss.listener;

import me.torvalix.crss.api.ChatSocket;
import me.torvalix.crss.models.SocketData;
import me.torvalix.crss.models.SocketMessage;
import me.torvalix.crss.util.StringUtil;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class ChatListener implements Listener {
  @EventHandler
  public void onChat(PlayerChatEvent event) {
    ChatSocket.broadcast(new SocketMessage("chatMessage", new SocketData(event.getPlayer().getName(), event.getMessage(), false)));
  }

  @EventHandler
  public void onJoin(PlayerJoinEvent event) {
    ChatSocket.broadcast(new SocketMessage("playerJoin", new SocketData(null, event.getPlayer().getName() + " joined the game.", false)));
  }

  @EventHandler
  public void onQuit(PlayerQuitEvent event) {
    ChatSocket.broadcast(new SocketMessage("playerQuit", new SocketData(null, event.getPlayer().getName() + " left the game.", false)));
  }

  @EventHandler
  public void onDeath(PlayerDeathEvent event) {
    // The death text is passed on exactly as the event supplies it.
    ChatSocket.broadcast(new SocketMessage("playerDeath", new SocketData(null, event.getDeathMessage(), false)));
  }

  @EventHandler
  public void onServerCommand(ServerCommandEvent event) {
    @SuppressWarnings("All")
    String firstCommandPart = StringUtil.getFirstPartBeforeSpace(event.getCommand());

    // Only the say command is forwarded, and any other console command produces no broadcast.
    switch (firstCommandPart) {
      case "say":
        // substring(4) drops the leading "say " before colour codes are stripped, so "say §aHello"
        // reaches clients as "Hello".
        ChatSocket.broadcast(new SocketMessage("serverSay", new SocketData(null, ChatColor.stripColor(event.getCommand().substring(4)), false)));
        break;
    }
  }
}
