// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.material;

import java.io.Serializable;

/**
 * The data byte of an item or block (a wool colour, a dye...).
 */
public class MaterialData implements Serializable {
  /**
   * Bukkit's MaterialData also holds a material type.
   */
  private byte data;

  public MaterialData(byte data) {
    this.data = data;
  }

  public byte getData() {
    return data;
  }

  public void setData(byte data) {
    this.data = data;
  }
}
