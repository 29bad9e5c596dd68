/*
 * Holds the players, message texts and repeat settings for a timed broadcast. run schedules a
 * RepeatingTaskRunner as a sync repeating task, which reads this state through the static
 * accessors and stops the schedule through cancel once count reaches limit.
 */
package com.mivorix.functions;

import com.mivorix.Config;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RepeatingCommandTask implements Runnable
{
    private Player[] players;
    private String[] commands;
    private int limit = 3;
    private int count = 0;
    private int taskId;
    private long intervalTicks;

    public RepeatingCommandTask(final Player[] players, final String[] commands) {
        this.players = players;
        this.commands = commands;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setLimit(final int limit) {
        this.limit = limit;
    }

    /**
     * Converts to ticks at 20 per second, so 5 seconds gives 100; call this before run, otherwise
     * the period stays 0.
     */
    public void setIntervalSeconds(final int seconds) {
        this.intervalTicks = seconds * 20;
    }

    @Override
    public void run() {
        // There is no initial delay, and the returned id is what cancel and getTaskId depend on.
        this.taskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Config.Plugin2, new RepeatingTaskRunner(this), 0L, this.intervalTicks);
    }

    public void cancel() {
        Bukkit.getServer().getScheduler().cancelTask(this.taskId);
    }

    static int getCount(final RepeatingCommandTask repeatingCommandTask) {
        return repeatingCommandTask.count;
    }

    static int getLimit(final RepeatingCommandTask repeatingCommandTask) {
        return repeatingCommandTask.limit;
    }

    static void setCount(final RepeatingCommandTask repeatingCommandTask, final int count) {
        repeatingCommandTask.count = count;
    }

    static Player[] getPlayers(final RepeatingCommandTask repeatingCommandTask) {
        return repeatingCommandTask.players;
    }

    static String[] getCommands(final RepeatingCommandTask repeatingCommandTask) {
        return repeatingCommandTask.commands;
    }
}
