// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/**
 * A block at a location, such as the bed a player enters.
 */
public class HostBlock implements Block {
  private final Location location;

  HostBlock(Location location) {
    this.location = location;
  }

  @Override
  public World getWorld() {
    return location.getWorld();
  }

  @Override
  public Location getLocation() {
    return location;
  }

  /**
   * The worlds have no blocks: every block is air.
   */
  @Override
  public Material getType() {
    return Material.AIR;
  }

  /**
   * Air holds nothing to write back.
   */
  @Override
  public BlockState getState() {
    return () -> true;
  }
}
