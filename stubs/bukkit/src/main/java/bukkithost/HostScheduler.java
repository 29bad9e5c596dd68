// Stand-in for a game server: a console host that runs Bukkit plug-ins; typed lines stand for what players do.
package bukkithost;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs the plug-ins' asynchronous tasks on a thread pool.
 */
public class HostScheduler implements BukkitScheduler {
  private final Logger logger;
  private final AtomicInteger ids = new AtomicInteger();
  private final Map<Integer, HostTask> tasks = new ConcurrentHashMap<>();
  private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "Scheduler async task");
    thread.setDaemon(true);
    return thread;
  });

  // The server thread: sync tasks run here, one tick being 50 ms.
  private final ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
    Thread thread = new Thread(runnable, "Server thread");
    thread.setDaemon(true);
    return thread;
  });

  HostScheduler(Logger logger) {
    this.logger = logger;
  }

  @Override
  public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
    HostTask hostTask = new HostTask(ids.incrementAndGet(), plugin, false);
    tasks.put(hostTask.getTaskId(), hostTask);
    hostTask.future = executor.submit(() -> {
      try {
        task.run();
      } catch (Throwable ex) {
        logger.log(Level.WARNING, "Plugin " + plugin.getDescription().getFullName() + " generated an exception while executing task " + hostTask.getTaskId(), ex);
      } finally {
        tasks.remove(hostTask.getTaskId());
      }
    });
    return hostTask;
  }

  @Override
  public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
    HostTask hostTask = new HostTask(ids.incrementAndGet(), plugin, false);
    tasks.put(hostTask.getTaskId(), hostTask);
    hostTask.future = serverThread.schedule(() -> {
      if (tasks.containsKey(hostTask.getTaskId())) {
        executor.submit(() -> run(plugin, hostTask, task, true));
      }
    }, delay * 50, TimeUnit.MILLISECONDS);
    return hostTask.getTaskId();
  }

  @Override
  public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
    return runTaskTimer(plugin, task, delay, period).getTaskId();
  }

  @Override
  public BukkitTask runTask(Plugin plugin, Runnable task) {
    // With delay 0 the task runs as soon as the server thread is free, not at the next tick as in
    // Bukkit. A Bukkit server's ticks can also stretch under load, while this stub's ticks are a
    // fixed 50 ms.
    return runTaskLater(plugin, task, 0);
  }

  @Override
  public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
    HostTask hostTask = new HostTask(ids.incrementAndGet(), plugin, true);
    tasks.put(hostTask.getTaskId(), hostTask);
    hostTask.future = serverThread.schedule(() -> run(plugin, hostTask, task, true), delay * 50, TimeUnit.MILLISECONDS);
    return hostTask;
  }

  @Override
  public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
    HostTask hostTask = new HostTask(ids.incrementAndGet(), plugin, true);
    tasks.put(hostTask.getTaskId(), hostTask);
    // Here a period of 0 or less repeats every tick. Bukkit raises a period of 0 to 1 but runs a
    // task with a negative period only once.
    hostTask.future = serverThread.scheduleAtFixedRate(() -> run(plugin, hostTask, task, false), delay * 50, Math.max(1, period) * 50, TimeUnit.MILLISECONDS);
    return hostTask;
  }

  private void run(Plugin plugin, HostTask hostTask, Runnable task, boolean once) {
    try {
      task.run();
    } catch (Throwable ex) {
      logger.log(Level.WARNING, "Plugin " + plugin.getDescription().getFullName() + " generated an exception while executing task " + hostTask.getTaskId(), ex);
    } finally {
      if (once) {
        tasks.remove(hostTask.getTaskId());
      }
    }
  }

  @Override
  public void cancelTask(int taskId) {
    HostTask task = tasks.remove(taskId);
    if (task != null && task.future != null) {
      task.future.cancel(false);
    }
  }

  void cancelTasks(Plugin plugin) {
    for (HostTask task : tasks.values()) {
      if (task.getOwner() == plugin) {
        cancelTask(task.getTaskId());
      }
    }
  }

  /**
   * Waits until every task has ended; true when they have within the time given.
   */
  public boolean awaitIdle(long timeout, TimeUnit unit) throws InterruptedException {
    long end = System.nanoTime() + unit.toNanos(timeout);
    while (!tasks.isEmpty()) {
      if (System.nanoTime() > end) {
        return false;
      }
      Thread.sleep(20);
    }
    return true;
  }

  void shutdown() {
    serverThread.shutdown();
    executor.shutdown();
  }

  private final class HostTask implements BukkitTask {
    private final int id;
    private final Plugin owner;
    private final boolean sync;
    volatile Future<?> future;

    HostTask(int id, Plugin owner, boolean sync) {
      this.id = id;
      this.owner = owner;
      this.sync = sync;
    }

    @Override
    public int getTaskId() {
      return id;
    }

    @Override
    public Plugin getOwner() {
      return owner;
    }

    @Override
    public boolean isSync() {
      return sync;
    }

    @Override
    public void cancel() {
      cancelTask(id);
    }
  }
}
