// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads what a BukkitObjectOutputStream wrote.
 */
public class BukkitObjectInputStream extends ObjectInputStream {
  public BukkitObjectInputStream(InputStream in) throws IOException {
    // Bukkit's version also rebuilds ConfigurationSerializable objects; this one doesn't.
    super(in);
  }
}
