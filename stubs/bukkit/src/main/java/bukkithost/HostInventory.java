// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The slots of a chest or menu, or of a player (whose first slot is the item in hand).
 */
public class HostInventory implements PlayerInventory {
  private final String title;
  private final ItemStack[] items;

  HostInventory(int size, String title) {
    this.title = title;
    this.items = new ItemStack[size];
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public int getSize() {
    return items.length;
  }

  @Override
  public synchronized ItemStack getItem(int slot) {
    return items[slot];
  }

  @Override
  public synchronized void setItem(int slot, ItemStack item) {
    items[slot] = item;
  }

  /**
   * Puts the items in the first empty slots; what finds no room is dropped.
   */
  @Override
  public synchronized void addItem(ItemStack... stacks) {
    // Unlike Bukkit, which first tops up matching stacks and returns a map of what did not fit,
    // this fills empty slots only and reports nothing.
    int slot = 0;
    for (ItemStack stack : stacks) {
      while (slot < items.length && items[slot] != null) {
        slot++;
      }
      if (slot == items.length) {
        return;
      }
      items[slot] = stack;
    }
  }

  @Override
  public synchronized void clear() {
    Arrays.fill(items, null);
  }

  @Override
  public synchronized ItemStack[] getContents() {
    return items.clone();
  }

  @Override
  public synchronized void setContents(ItemStack[] stacks) {
    if (stacks.length > items.length) {
      throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
    }
    Arrays.fill(items, null);
    System.arraycopy(stacks, 0, items, 0, stacks.length);
  }
}
