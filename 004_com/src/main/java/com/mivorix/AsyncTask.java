/*
 * Hands every online player to PlayerDataStore2.loadPlayerAsync in one batch, with null as the
 * first argument.
 */
package com.mivorix;

import com.mivorix.data.PlayerDataStore2;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// Started at enable: players already online (a reload) get the XP refund a join would give them.
public class AsyncTask implements Runnable {
    private final RfwPlugin plugin;

    public AsyncTask(RfwPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Copying into an ArrayList gives the loader a resizable list that is separate from the
        // server's player array.
        PlayerDataStore2.loadPlayerAsync(null, new ArrayList<Player>(Arrays.asList(Bukkit.getOnlinePlayers())));
    }
}
