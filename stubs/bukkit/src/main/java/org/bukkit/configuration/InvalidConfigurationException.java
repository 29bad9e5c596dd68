// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration;

@SuppressWarnings("serial")
public class InvalidConfigurationException extends Exception {
  public InvalidConfigurationException(Throwable cause) {
    super(cause);
  }

  public InvalidConfigurationException(String message) {
    super(message);
  }
}
