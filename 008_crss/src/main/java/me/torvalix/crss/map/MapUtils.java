/*
 * Renders web map tiles by running the uNmINeD command-line tool once for each world in
 * web.map.worlds. Each render goes to tmp/<world> under the plugin data folder. Its tiles folder
 * is then moved over the per-world folder under web.map.path, which the map servlet serves, and
 * the temporary output is removed. The tool's stdout and stderr are streamed into the server log
 * while it runs.
 */
package me.torvalix.crss.map;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import me.torvalix.crss.util.FileUtil;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.plugin.Plugin;

public class MapUtils {
  Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CRSS");

  public void generateTiles() {
    plugin.getConfig().getStringList("web.map.worlds").forEach(world -> {
      try {
        String unminedPath = String.format("%s/natives/unmined/unmined-cli", plugin.getDataFolder());
        // Removes "./" segments from the absolute path, so ".../server/./world" becomes
        // ".../server/world" before it goes on the command line.
        String worldFolder = Bukkit.getServer().getWorld(world).getWorldFolder().getAbsolutePath().replace("./", "");
        String outputPath = String.format("%s/tmp/%s", plugin.getDataFolder(), world);
        // The same path with the map folder in place of tmp.
        String finalOutputPath = String.format("%s/%s/%s", plugin.getDataFolder(), plugin.getConfig().getString("web.map.path"), world);
        String mapSettingPath = String.format("%s/unmined_settings.json", plugin.getDataFolder());

        if (!(new File(unminedPath).exists())) {
          // This unchecked exception is not caught by the IOException handler below, so it ends
          // forEach and skips the remaining worlds.
          throw new RuntimeException("Unmined CLI not found!");
        }

        // The command is a single string that exec splits on whitespace, so each path must contain
        // no spaces.
        Process process = Runtime.getRuntime().exec(String.format("%s web render --imageformat png --world %s --output %s --mapsettings %s --zoomout 4", unminedPath, worldFolder, outputPath, mapSettingPath));

        BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));

        String lines;

        // Standard error is read on its own thread while standard output is read here, so neither
        // pipe can fill and block the process.
        Thread errorReader = new Thread(() -> {
          try {
            String errorLine;
            while ((errorLine = stdError.readLine()) != null) {
              Bukkit.getLogger().severe(errorLine);
            }
          } catch (IOException e) {
            Bukkit.getLogger().severe(e.toString());
          }
        });
        errorReader.start();

        while ((lines = stdInput.readLine()) != null) {
          Bukkit.getLogger().info(lines);
        }

        try {
          // Waiting for the stderr thread makes sure every error line is logged before the output
          // is moved.
          errorReader.join();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }

        // The old per-world tiles are deleted first, because the move below cannot replace a
        // non-empty directory.
        if (new File(finalOutputPath).exists()) {
          FileUtil.deleteDirectory(new File(finalOutputPath));
        }

        Files.move(Paths.get(new File(outputPath, "tiles").getAbsolutePath()), Paths.get(new File(finalOutputPath).getAbsolutePath()), StandardCopyOption.REPLACE_EXISTING);
        FileUtil.deleteDirectory(new File(outputPath));
      } catch (IOException e) {
        Bukkit.getLogger().severe("Error while generating map tiles!");
        Bukkit.getLogger().severe(e.toString());
      }
    });
  }
}
