// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the plug-ins and calls each listener's {@link EventHandler} methods for the events they take.
 */
public class HostPluginManager implements PluginManager {
  private final Logger logger;
  private final HostScheduler scheduler;
  private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
  private final List<Registration> registrations = new CopyOnWriteArrayList<>();

  HostPluginManager(Logger logger, HostScheduler scheduler) {
    this.logger = logger;
    this.scheduler = scheduler;
  }

  void addPlugin(Plugin plugin) {
    plugins.add(plugin);
  }

  @Override
  public Plugin getPlugin(String name) {
    for (Plugin plugin : plugins) {
      if (plugin.getName().equals(name)) {
        return plugin;
      }
    }
    return null;
  }

  @Override
  public Plugin[] getPlugins() {
    return plugins.toArray(new Plugin[0]);
  }

  @Override
  public boolean isPluginEnabled(String name) {
    Plugin plugin = getPlugin(name);
    return plugin != null && plugin.isEnabled();
  }

  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
    if (!plugin.isEnabled()) {
      throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
    }
    // Only public methods are found here; Bukkit also registers the listener class's own
    // non-public handler methods.
    for (Method method : listener.getClass().getMethods()) {
      EventHandler handler = method.getAnnotation(EventHandler.class);
      if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
        continue;
      }
      method.setAccessible(true);
      registrations.add(new Registration(listener, method, plugin, handler.ignoreCancelled()));
    }
  }

  /**
   * Calls the handlers of enabled plug-ins taking this event; a handler that throws is logged and
   * the rest still run.
   */
  @Override
  public void callEvent(Event event) {
    // Handlers run in registration order; Bukkit sorts them by priority, from LOWEST to MONITOR.
    for (Registration registration : registrations) {
      if (!registration.plugin.isEnabled() || !registration.method.getParameterTypes()[0].isInstance(event)) {
        continue;
      }
      if (registration.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
        continue;
      }
      try {
        registration.method.invoke(registration.listener, event);
      } catch (InvocationTargetException ex) {
        logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + registration.plugin.getDescription().getFullName(), ex.getCause());
      } catch (IllegalAccessException ex) {
        logger.log(Level.SEVERE, "Cannot call " + registration.method, ex);
      }
    }
  }

  /**
   * Disables the plug-in (onDisable, its listeners no longer called) and ends its tasks.
   */
  @Override
  public void disablePlugin(Plugin plugin) {
    if (plugin.isEnabled()) {
      logger.info("Disabling " + plugin.getDescription().getFullName());
      try {
        ((JavaPlugin) plugin).setEnabled(false);
      } catch (Throwable ex) {
        logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), ex);
      }
    }
    // Bukkit also unregisters the plug-in's listeners; here the registrations stay and are only
    // skipped while the plug-in is disabled.
    scheduler.cancelTasks(plugin);
  }

  private static final class Registration {
    final Listener listener;
    final Method method;
    final Plugin plugin;
    final boolean ignoreCancelled;

    Registration(Listener listener, Method method, Plugin plugin, boolean ignoreCancelled) {
      this.listener = listener;
      this.method = method;
      this.plugin = plugin;
      this.ignoreCancelled = ignoreCancelled;
    }
  }
}
