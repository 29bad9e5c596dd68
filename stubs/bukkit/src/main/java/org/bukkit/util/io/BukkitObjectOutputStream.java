// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes objects, item stacks among them, in Java serialization.
 */
public class BukkitObjectOutputStream extends ObjectOutputStream {
  public BukkitObjectOutputStream(OutputStream out) throws IOException {
    // Bukkit's version also wraps ConfigurationSerializable objects; this one doesn't.
    super(out);
  }
}
