// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * A plug-in's logger: its lines go to the server's log, prefixed with the plug-in's name.
 */
public class PluginLogger extends Logger {
  private final String pluginName;

  public PluginLogger(Plugin context) {
    super(context.getClass().getCanonicalName(), null);
    pluginName = "[" + context.getDescription().getName() + "] ";
    setParent(context.getServer().getLogger());
    setLevel(Level.ALL);
  }

  @Override
  public void log(LogRecord logRecord) {
    logRecord.setMessage(pluginName + logRecord.getMessage());
    super.log(logRecord);
  }
}
