// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Player;

/**
 * A world with its time of day and weather; it has no blocks.
 */
public class HostWorld implements CraftWorld {
  private final HostServer server;
  private final String name;
  private final File folder;
  private final WorldServer handle = new WorldServer();
  private long fullTime;
  private boolean storm;
  private boolean thundering;

  HostWorld(HostServer server, String name, File folder) {
    this.server = server;
    this.name = name;
    this.folder = folder;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public List<Player> getPlayers() {
    List<Player> list = new ArrayList<>();
    for (HostPlayer player : server.getPlayers()) {
      if (player.getWorld() == this) {
        list.add(player);
      }
    }
    return list;
  }

  @Override
  public Location getSpawnLocation() {
    // The spawn point here is always fixed at 0.5, 64, 0.5, unlike CraftBukkit, which gives the
    // world's own spawn.
    return new Location(this, 0.5, 64, 0.5);
  }

  @Override
  public Block getBlockAt(Location location) {
    return new HostBlock(new Location(this, location.getBlockX(), location.getBlockY(), location.getBlockZ()));
  }

  /**
   * The world's entities (the holograms a plug-in spawns).
   */
  @Override
  public WorldServer getHandle() {
    return handle;
  }

  @Override
  public synchronized long getTime() {
    return fullTime % 24000;
  }

  /**
   * Moves forward to that time of day, keeping the day count.
   */
  @Override
  public synchronized void setTime(long time) {
    long margin = (time - getFullTime()) % 24000;
    if (margin < 0) {
      margin += 24000;
    }
    setFullTime(getFullTime() + margin);
  }

  @Override
  public synchronized long getFullTime() {
    return fullTime;
  }

  @Override
  public synchronized void setFullTime(long time) {
    fullTime = time;
    // Once it is day, sleeping players wake up.
    if (getTime() < 12000) {
      for (HostPlayer player : server.getPlayers()) {
        if (player.getWorld() == this) {
          player.setSleeping(false);
        }
      }
    }
  }

  @Override
  public boolean hasStorm() {
    return storm;
  }

  @Override
  public void setStorm(boolean hasStorm) {
    this.storm = hasStorm;
  }

  @Override
  public boolean isThundering() {
    return thundering;
  }

  @Override
  public void setThundering(boolean thundering) {
    this.thundering = thundering;
  }

  @Override
  public File getWorldFolder() {
    return folder;
  }
}
