/*
 * Answers GET requests with a JSON array holding one entry per online player: UUID string, display
 * name, numeric game mode value, world name and x/y/z coordinates. Gson serializes the PlayerList
 * array straight into the response body.
 */
package me.torvalix.crss.api;

import com.google.gson.Gson;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.torvalix.crss.models.PlayerList;
import me.torvalix.crss.models.PlayerLocation;

import org.bukkit.Bukkit;

@SuppressWarnings("serial")
@WebServlet(name = "Players API")
public class PlayersServlet extends HttpServlet {
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("application/json");
    Gson gson = new Gson();

    // The array is sized from the online-player array, and the loop reads that array again for
    // each field. With no players online, the response is [].
    PlayerList[] playerList = new PlayerList[Bukkit.getOnlinePlayers().length];

    for (int i = 0; i < Bukkit.getOnlinePlayers().length; i++) {
      playerList[i] = new PlayerList(
          Bukkit.getOnlinePlayers()[i].getUniqueId().toString(),
          Bukkit.getOnlinePlayers()[i].getDisplayName(),
          Bukkit.getOnlinePlayers()[i].getGameMode().getValue(),
          Bukkit.getOnlinePlayers()[i].getWorld().getName(),
          new PlayerLocation(
              Bukkit.getOnlinePlayers()[i].getLocation().getX(),
              Bukkit.getOnlinePlayers()[i].getLocation().getY(),
              Bukkit.getOnlinePlayers()[i].getLocation().getZ()
          )
      );
    }

    response.setStatus(HttpServletResponse.SC_OK);
    // println adds a line separator after the JSON text.
    response.getWriter().println(gson.toJson(playerList));
  }
}
