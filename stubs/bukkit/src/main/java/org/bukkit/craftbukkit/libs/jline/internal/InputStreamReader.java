// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.craftbukkit.libs.jline.internal;

import java.io.InputStream;

/**
 * The reader the server shades from its console library; it decodes bytes in the platform charset.
 */
public class InputStreamReader extends java.io.InputStreamReader {
  public InputStreamReader(InputStream in) {
    super(in);
  }
}
