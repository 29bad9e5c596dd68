/*
 * Runs for one move event and removes the mover from their arena only when every check passes: the
 * name is in Arena.activePlayers, an arena is found, its region is valid, and the destination lies
 * outside that region.
 */
package com.mivorix;

import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.data.Messages;
import com.mivorix.functions.ChatUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

// A spectator who moves out of the arena's WorldGuard region leaves the arena.
public class PlayerMoveTask implements Runnable {
    private final GameListener listener;
    private final PlayerMoveEvent event;

    public PlayerMoveTask(GameListener listener, PlayerMoveEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        Player player = event.getPlayer();
        if (!Arena.activePlayers.contains(player.getName())) {
            return;
        }
        Arena arena = ArenaRegistry.getArenaByPlayer(player);
        // The test uses getTo, the position the move leads to, and the region named by the arena's
        // getName2.
        if (arena == null || !arena.isRegionValid() || ChatUtil.isInRegion(event.getTo(), arena.getName2())) {
            return;
        }
        arena.leave(player);
        player.sendMessage(Config.prefix + Messages.SPECTATOR_LEFT.toString());
    }
}
