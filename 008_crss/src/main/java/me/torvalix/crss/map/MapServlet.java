/*
 * Answers GET requests by resolving the request path under the CRSS plug-in's configured map
 * folder and streaming that file back, with a guessed content type and its length. A path that
 * resolves outside the folder, to a directory, or to nothing gets 404.
 */
package me.torvalix.crss.map;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Serves the rendered map tiles: /map/WORLD/... is the file under the web.map.path folder, where
 * MapUtils puts each world's tiles.
 */
@SuppressWarnings("serial")
@WebServlet(name = "Map")
public class MapServlet extends HttpServlet {
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CRSS");
    File mapFolder = new File(plugin.getDataFolder(), plugin.getConfig().getString("web.map.path")).getCanonicalFile();
    String path = request.getPathInfo();
    // Both paths are canonical, so ".." and links are resolved before the check; a null path info
    // resolves to the folder itself, which fails isFile.
    File file = new File(mapFolder, path == null ? "" : path).getCanonicalFile();

    // Only files inside the map folder are served.
    if (!file.toPath().startsWith(mapFolder.toPath()) || !file.isFile()) {
      // Path.startsWith compares whole name elements, so a sibling folder such as map2 is not
      // inside map, and world/../../config.yml gets the same 404 as a missing tile.
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    String contentType = URLConnection.guessContentTypeFromName(file.getName());
    // For example, 0.png gives image/png, and unknown extensions fall back to
    // application/octet-stream.
    response.setContentType(contentType == null ? "application/octet-stream" : contentType);
    response.setContentLengthLong(file.length());
    response.setStatus(HttpServletResponse.SC_OK);
    Files.copy(file.toPath(), response.getOutputStream());
  }
}
