// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player online; what it is sent is written to the console.
 */
public class HostPlayer implements CraftPlayer {
  private final HostServer server;
  private final String name;
  private final UUID uuid;
  private final EntityPlayer handle;
  private final HostInventory inventory = new HostInventory(36, "container.inventory");
  private final Set<UUID> hidden = ConcurrentHashMap.newKeySet();
  private volatile Location location;
  private volatile GameMode gameMode = GameMode.SURVIVAL;
  private volatile boolean sleeping;
  private volatile Inventory openInventory;
  private volatile boolean allowFlight;
  private volatile boolean flying;
  private volatile float flySpeed = 0.1F;
  private volatile boolean op;
  private volatile int totalExperience;

  HostPlayer(HostServer server, String name, Location location) {
    this.server = server;
    this.name = name;
    // Offline-mode servers derive the id from the name.
    this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    this.location = location;
    this.handle = new EntityPlayer(((CraftWorld) location.getWorld()).getHandle());
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public UUID getUniqueId() {
    return uuid;
  }

  @Override
  public String getDisplayName() {
    return name;
  }

  @Override
  public GameMode getGameMode() {
    return gameMode;
  }

  @Override
  public void setGameMode(GameMode mode) {
    this.gameMode = mode;
  }

  @Override
  public World getWorld() {
    return location.getWorld();
  }

  @Override
  public Location getLocation() {
    return location.clone();
  }

  @Override
  public Location getEyeLocation() {
    return location.clone().add(0, 1.62, 0);
  }

  /**
   * Moves the player there, once the plug-ins have been told.
   */
  @Override
  public boolean teleport(Location to) {
    server.getPluginManager().callEvent(new PlayerTeleportEvent(this, getLocation(), to.clone()));
    // Bukkit returns false without moving if a plug-in cancels the event, and otherwise moves to
    // the event's destination; here the event's outcome is ignored and the move always happens.
    location = to.clone();
    return true;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  @Override
  public boolean isSleeping() {
    return sleeping;
  }

  void setSleeping(boolean sleeping) {
    this.sleeping = sleeping;
  }

  @Override
  public void sendMessage(String message) {
    server.print("[to " + name + "] " + message);
  }

  @Override
  public Player getPlayer() {
    return server.getPlayers().contains(this) ? this : null;
  }

  @Override
  public void setAllowFlight(boolean flight) {
    allowFlight = flight;
    if (!flight) {
      flying = false;
    }
  }

  @Override
  public void setFlying(boolean value) {
    if (value && !allowFlight) {
      throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
    }
    flying = value;
  }

  @Override
  public void setFlySpeed(float value) {
    if (value < -1 || value > 1) {
      throw new IllegalArgumentException(value + " is not between -1 and 1");
    }
    flySpeed = value;
  }

  @Override
  public void hidePlayer(Player player) {
    hidden.add(player.getUniqueId());
  }

  @Override
  public void showPlayer(Player player) {
    hidden.remove(player.getUniqueId());
  }

  @Override
  public boolean performCommand(String command) {
    return server.dispatchCommand(this, command);
  }

  /**
   * Operators have every permission, other players none.
   */
  @Override
  public boolean hasPermission(String permission) {
    // Bukkit also grants non-operators any permission whose default is true, and attachments can
    // override either.
    return op;
  }

  @Override
  public boolean isOp() {
    return op;
  }

  void setOp(boolean op) {
    this.op = op;
  }

  @Override
  public int getTotalExperience() {
    return totalExperience;
  }

  @Override
  public void giveExp(int amount) {
    totalExperience += amount;
  }

  @Override
  public double getHealth() {
    // Always full health here; Bukkit reports the player's current health.
    return 20.0;
  }

  @Override
  public HostInventory getInventory() {
    return inventory;
  }

  /**
   * Shows the inventory to the player, closing the one shown before.
   */
  @Override
  public void openInventory(Inventory opened) {
    closeInventory();
    openInventory = opened;
    server.print("[to " + name + "] opens " + opened.getTitle());
  }

  @Override
  public void closeInventory() {
    Inventory shown = openInventory;
    if (shown != null) {
      openInventory = null;
      server.getPluginManager().callEvent(new InventoryCloseEvent(shown, this));
    }
  }

  /**
   * The item in the first slot of the hot bar.
   */
  @Override
  public ItemStack getItemInHand() {
    // Bukkit returns the selected hot-bar slot; this stub has no selected slot, so slot 0 is
    // always used.
    return inventory.getItem(0);
  }

  /**
   * The player's entity: the packets a plug-in sends the player are kept on its connection.
   */
  @Override
  public EntityPlayer getHandle() {
    return handle;
  }

  @Override
  public String toString() {
    return "HostPlayer{name=" + name + "}";
  }
}
