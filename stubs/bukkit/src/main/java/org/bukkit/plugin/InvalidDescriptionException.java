// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.plugin;

@SuppressWarnings("serial")
public class InvalidDescriptionException extends Exception {
  public InvalidDescriptionException(Throwable cause, String message) {
    super(message, cause);
  }

  public InvalidDescriptionException(String message) {
    super(message);
  }
}
