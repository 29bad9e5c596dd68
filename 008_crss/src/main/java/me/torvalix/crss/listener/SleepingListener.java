package me.torvalix.crss.listener;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.plugin.Plugin;

public class SleepingListener implements Listener {
  /**
   * The plugin is looked up by the name "CRSS" when the listener is built, so it has to be enabled
   * by then.
   */
  Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CRSS");
  FileConfiguration config = plugin.getConfig();

  @EventHandler
  public void playerBedEnterEvent(PlayerBedEnterEvent event) {
    World world = event.getBed().getWorld();
    int sleeping = 0;
    // Only players in the bed's world are counted, and the entering player, who may not be marked as
    // sleeping yet during this event, is counted too.
    int players = world.getPlayers().size();
    int sleepingPercentage = config.getInt("gameRules.playerSleepingPercentage");

    for (Player player : world.getPlayers()) {
      if (player.isSleeping() || player.equals(event.getPlayer())) {
        sleeping++;
      }
    }

    // Integer division rounds the threshold down, e.g. 5 players at 50% needs 2 sleepers; a
    // percentage of 0 lets any bed entry skip the night.
    if (sleeping >= players * sleepingPercentage / 100) {
      // This moves time forward to the next day start, e.g. at time 13000 it adds 11000, keeping
      // the day count in full time.
      long rTime = 24000 - world.getTime();
      world.setFullTime(world.getFullTime() + rTime);
      if (world.isThundering() || world.hasStorm()) {
        world.setThundering(false);
        world.setStorm(false);
      }
    }
  }
}
