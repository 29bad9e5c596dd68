/*
 * Drives one war through its steps on each scheduled run, acting only on the step the war is
 * currently in. Search, load, counter and fight each keep their own countdown on the War object.
 * The task decrements that countdown every run and, when it runs out, sets the next step, so later
 * runs take the next branch. The victory step pays out results once, guarded by the war's over
 * flag. After that, every run in that step refreshes signs and toggles each tracked player. All
 * state lives on the War and is reached through its static accessors, so this task keeps nothing
 * between runs beyond the war reference.
 */
package com.obrizo.war;

import com.mivorix.data.PlayerDataStore2;
import com.mivorix.data.SignRegistry;
import com.mivorix.data.DataCache;
import com.mivorix.data.Messages;
import com.mivorix.functions.PlayerCommands;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.arenas.KitMenu;
import com.mivorix.Config;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

// Advances a war by one tick of its current step: arena search, teleport countdown, start countdown, fight timer and results.
class WarStepTask extends BukkitRunnable {
   /**
    * The war this task advances; every branch of run reads and writes its step and countdowns.
    */
   final War game;
   /**
    * Fragments indexed by number in the announcements of run, filled once by the static block
    * before any instance exists.
    */
   private static final String[] MESSAGE_PARTS;

   // Decodes the message fragments used in the announcements below.
   static {
      // Sized for fourteen fragments, the highest index run reads being 13.
      String[] decoded = new String[14];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0016';
      int index = -1;
      outer:
      while(true) {
         index++;
         // Each chunk is a run of chunkLength characters; the character after it, when present,
         // gives the next chunk's length.
         String chunk = packed.substring(index, index + chunkLength);
         int pass = -1;
         while(true) {
            int currentPass = pass;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            for(int pos = 0; charCount > pos; pos++) {
               char c = chars[pos];
               int key;
               // Each character is XORed with a key picked by its position modulo 7, so the key
               // sequence repeats every seven characters within a chunk.
               switch(pos % 7) {
               case 0:
                  key = 19;
                  break;
               case 1:
                  key = 220;
                  break;
               case 2:
                  key = 218;
                  break;
               case 3:
                  key = 12;
                  break;
               case 4:
                  key = 142;
                  break;
               case 5:
                  key = 111;
                  break;
               default:
                  key = 82;
                  break;
               }
               chars[pos] = (char)(c ^ key);
            }
            String value = new String(chars).intern();
            // The first packed string is read with pass -1 and goes to default. When that string
            // runs out, the default case loads the second source and sets pass to 0. Once case 0
            // runs out of input, it publishes the array and leaves both loops.
            switch(currentPass) {
            case 0:
               decoded[count++] = value;
               if((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  break;
               }
               MESSAGE_PARTS = decoded;
               break outer;
            default:
               decoded[count++] = value;
               if((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  continue outer;
               }
               packed = "";
               packedLength = "".length();
               chunkLength = '\u0014';
               index = -1;
               break;
            }
            index++;
            chunk = packed.substring(index, index + chunkLength);
            pass = 0;
         }
      }
   }


   WarStepTask(War game) {
      this.game = game;
   }

   /**
    * Only one step branch runs per call, and each ends with a return, except the victory tail at
    * the bottom.
    */
   @Override
   public void run() {
      if(War.getStep(this.game).equals(GameStep.SEARCH_STEP)) {
         // Arena lookup is retried only when this countdown reaches zero, not on every run.
         War.setSearchCountdown(this.game, War.getSearchCountdown(this.game) - 1);
         if(War.getSearchCountdown(this.game) > 0) {
            return;
         }

         int arenaId = ArenaRegistry.getFreeArenaId();
         // getFreeArenaId returns -1 when no arena is free; the war then stays in SEARCH_STEP and
         // announces that it is still searching.
         if(arenaId != -1) {
            // Disabling the arena before assigning it keeps getFreeArenaId from handing the same
            // arena to another war.
            ArenaRegistry.arenasById.get(Integer.valueOf(arenaId)).setEnabled(false);
            War.setArena(this.game, ArenaRegistry.arenasById.get(Integer.valueOf(arenaId)));
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + MESSAGE_PARTS[6] + Messages.ARENA_FOUND.toString());
            PlayerCommands.dispatchCommands(War.getTeamOne(this.game), Messages.ARENA_FOUND.toString(), Messages.BE_READY.toString());
            PlayerCommands.dispatchCommands(War.getTeamTwo(this.game), Messages.ARENA_FOUND.toString(), Messages.BE_READY.toString());
            War.setStep(this.game, GameStep.LOAD_STEP);
         } else {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + MESSAGE_PARTS[6] + Messages.SEARCH_ARENAS.toString());
         }

         // The countdown is reset on both outcomes, so after a failed search the next attempt
         // comes a full search delay later.
         War.setSearchCountdown(this.game, War.getSearchDelay(this.game));
         return;
      }

      if(War.getStep(this.game).equals(GameStep.LOAD_STEP)) {
         // Announcements fire at the configured limit, at half of it, at 10, at 5 and on each
         // value from 4 to 1. Other values pass in silence. With a limit of 30 the messages show
         // at 30, 15, 10, 5, 4, 3, 2 and 1.
         if(War.getTeleportCountdown(this.game) == Config.teleportLimit) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + Messages.TELEPORTATION_IN.getMessage(new Object[]{Integer.valueOf(War.getTeleportCountdown(this.game))}));
         } else if(War.getTeleportCountdown(this.game) == Config.teleportLimit / 2) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + Messages.TELEPORTATION_IN.getMessage(new Object[]{Integer.valueOf(War.getTeleportCountdown(this.game))}));
         } else if(War.getTeleportCountdown(this.game) == 10) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + Messages.TELEPORTATION_IN.getMessage(new Object[]{Integer.valueOf(War.getTeleportCountdown(this.game))}));
         } else if(War.getTeleportCountdown(this.game) == 5) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + Messages.TELEPORTATION_IN.getMessage(new Object[]{Integer.valueOf(War.getTeleportCountdown(this.game))}));
         } else if(War.getTeleportCountdown(this.game) < 5 && War.getTeleportCountdown(this.game) > 0) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + Messages.TELEPORTATION_IN.getMessage(new Object[]{Integer.valueOf(War.getTeleportCountdown(this.game))}));
         } else if(War.getTeleportCountdown(this.game) <= 0) {
            // Both teams are gathered before teleporting so the same list feeds the player set and
            // the kit menu.
            ArrayList players1 = new ArrayList();
            players1.addAll(War.getTeamOne(this.game));
            players1.addAll(War.getTeamTwo(this.game));
            // The step moves to COUNTER before the teleport, so the next run enters the counter
            // branch even though this branch still decrements the teleport countdown below.
            War.setStep(this.game, GameStep.COUNTER_STEP);
            Location start = War.getArena(this.game).getSpawnLocation();
            // With highSpawn set, only the height of the location is changed to 150; its x and z
            // are kept.
            if(Config.highSpawn) {
               start.setY(150.0D);
            }

            this.game.teleportTeam(War.getTeamOne(this.game), start);
            // Team two spawns at the arena centre while team one uses the arena's spawn location.
            start = War.getArena(this.game).getCenter();
            if(Config.highSpawn) {
               start.setY(150.0D);
            }

            this.game.teleportTeam(War.getTeamTwo(this.game), start);
            WarPlayerSet.addPlayers(players1);
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + Messages.TELEPORTED.toString());
            this.game.setRunning(false);
            // The kit menu is opened only if the war has not been marked done by this point.
            if(!War.isDone(this.game)) {
               KitMenu.openKitGui(null, players1);
            }
         }

         War.setTeleportCountdown(this.game, War.getTeleportCountdown(this.game) - 1);
         return;
      }

      if(War.getStep(this.game).equals(GameStep.COUNTER_STEP)) {
         // START_IN is sent on every run while the countdown is zero or more. The fight starts on
         // the first run after it goes negative. A start countdown of 3 gives messages for 3, 2, 1
         // and 0 before the fight begins.
         if(War.getStartCountdown(this.game) >= 0) {
            PlayerCommands.dispatchCommands(War.getTeamOne(this.game), Messages.START_IN.getMessage(new Object[]{Integer.valueOf(War.getStartCountdown(this.game))}), Messages.BE_READY.toString());
            PlayerCommands.dispatchCommands(War.getTeamTwo(this.game), Messages.START_IN.getMessage(new Object[]{Integer.valueOf(War.getStartCountdown(this.game))}), Messages.BE_READY.toString());
         } else {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + MESSAGE_PARTS[1] + Messages.ENCOURAGEMENTS.toString());
            War.setStep(this.game, GameStep.FIGHT_STEP);
            // setRunning(true) here pairs with setRunning(false) at teleport, so the war counts as
            // running only once the fight step begins.
            this.game.setRunning(true);
            PlayerCommands.dispatchSyncCommands(War.getTeamOne(this.game));
            PlayerCommands.dispatchSyncCommands(War.getTeamTwo(this.game));
         }

         War.setStartCountdown(this.game, War.getStartCountdown(this.game) - 1);
         return;
      }

      if(War.getStep(this.game).equals(GameStep.FIGHT_STEP)) {
         // The limit, half and 30 and 10 announcements use different fragment pairs. Values 4 to 1
         // add Messages.END. Values from 5 to 9 and any value not listed pass without a message.
         if(War.getFightTime(this.game) == Config.fightLimit) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + MESSAGE_PARTS[9] + War.getFightTime(this.game) + MESSAGE_PARTS[3]);
         } else if(War.getFightTime(this.game) == Config.fightLimit / 2) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + MESSAGE_PARTS[8] + War.getFightTime(this.game) + MESSAGE_PARTS[2]);
         } else if(War.getFightTime(this.game) == 30) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + MESSAGE_PARTS[12] + War.getFightTime(this.game) + MESSAGE_PARTS[10]);
         } else if(War.getFightTime(this.game) == 10) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + MESSAGE_PARTS[12] + War.getFightTime(this.game) + MESSAGE_PARTS[10]);
         } else if(War.getFightTime(this.game) < 5 && War.getFightTime(this.game) > 0) {
            this.game.sendMessage(String.valueOf(this.game.getPrefix()) + Messages.END + MESSAGE_PARTS[4] + War.getFightTime(this.game) + MESSAGE_PARTS[13]);
         } else if(War.getFightTime(this.game) <= 0) {
            War.setStep(this.game, GameStep.VICTORY_STEP);
            // Clearing the over flag here lets the victory branch run its payout exactly once on
            // the next run.
            War.setOver(this.game, false);
            War.endFight(this.game);
         }

         War.setFightTime(this.game, War.getFightTime(this.game) - 1);
         return;
      }

      if(!War.getStep(this.game).equals(GameStep.VICTORY_STEP)) {
         return;
      }

      // The flag is set first, so later runs in VICTORY_STEP skip the payout and only do the sign
      // and player updates at the bottom.
      if(!War.isOver(this.game)) {
         War.setOver(this.game, true);
         if(War.isEqual(this.game)) {
            PlayerCommands.dispatchCommands(War.getTeamOne(this.game), Messages.EQUALITY.toString(), null);
            PlayerCommands.dispatchCommands(War.getTeamTwo(this.game), Messages.EQUALITY.toString(), null);
            this.game.teleportTeam(War.getTeamOne(this.game), Config.lobbyWorld.getSpawnLocation());
            this.game.teleportTeam(War.getTeamTwo(this.game), Config.lobbyWorld.getSpawnLocation());
            // Each key is credited with how many of the other team's starting players are gone.
            // For example, 5 starting players and 3 left in team two add 2 for key one. Each key
            // is then debited with its own losses, counted the same way.
            DataCache.queueAdd(War.getKeyOne(this.game), War.getStartingCount(this.game) - War.getTeamTwo(this.game).size());
            DataCache.queueAdd(War.getKeyTwo(this.game), War.getStartingCount(this.game) - War.getTeamOne(this.game).size());
            DataCache.queueRemove(War.getKeyTwo(this.game), War.getStartingCount(this.game) - War.getTeamTwo(this.game).size());
            DataCache.queueRemove(War.getKeyOne(this.game), War.getStartingCount(this.game) - War.getTeamOne(this.game).size());
            // The final true marks this update as a draw; the win branch passes false.
            DataCache.queueUpdate(War.getKeyOne(this.game), War.getKeyTwo(this.game), War.getStartingCount(this.game), War.getSessionId(this.game), true);
            War.clearArenas(this.game);
            WarRegistry.end(this.game);
         } else {
            // Equal team sizes without isEqual mean the result was settled by something other than
            // headcount, and this message is broadcast before the payout.
            if(War.getTeamOne(this.game).size() == War.getTeamTwo(this.game).size()) {
               this.game.sendMessage(Messages.HP_VICTORY.toString());
            }

            // Winners and losers get the same framing fragments around WIN or LOOSE but different
            // second arguments.
            PlayerCommands.dispatchCommands(War.getWinners(this.game), MESSAGE_PARTS[11] + Messages.WIN.toString() + MESSAGE_PARTS[7], MESSAGE_PARTS[5]);
            PlayerCommands.dispatchCommands(War.getLosers(this.game), MESSAGE_PARTS[11] + Messages.LOOSE.toString() + MESSAGE_PARTS[7], MESSAGE_PARTS[0]);
            DataCache.queueAdd(War.getKeyOne(this.game), War.getStartingCount(this.game) - War.getTeamTwo(this.game).size());
            DataCache.queueAdd(War.getKeyTwo(this.game), War.getStartingCount(this.game) - War.getTeamOne(this.game).size());
            DataCache.queueRemove(War.getKeyTwo(this.game), War.getStartingCount(this.game) - War.getTeamTwo(this.game).size());
            DataCache.queueRemove(War.getKeyOne(this.game), War.getStartingCount(this.game) - War.getTeamOne(this.game).size());
            DataCache.queueUpdate(War.getKeyOne(this.game), War.getKeyTwo(this.game), War.getStartingCount(this.game), War.getSessionId(this.game), false);
            this.game.teleportTeam(War.getTeamOne(this.game), Config.lobbyWorld.getSpawnLocation());
            this.game.teleportTeam(War.getTeamTwo(this.game), Config.lobbyWorld.getSpawnLocation());
            War.clearArenas(this.game);
            WarRegistry.end(this.game);
         }

         // After either outcome, the online members of both keys are reloaded.
         PlayerDataStore2.loadPlayerAsync(null, Config.ArenaIndex.getOnlineMembers(War.getKeyOne(this.game), true));
         PlayerDataStore2.loadPlayerAsync(null, Config.ArenaIndex.getOnlineMembers(War.getKeyTwo(this.game), true));
      }

      // Signs are refreshed and players toggled on every run spent in VICTORY_STEP, not only on
      // the payout run.
      SignRegistry.refreshAll();
      Iterator iterator = this.game.getPlayerSet().getNames().iterator();

      while(iterator.hasNext()) {
         String name = (String)iterator.next();
         // Players are looked up by stored name, so a player who has gone offline reaches
         // togglePlayer as whatever Bukkit.getPlayer returns for an unknown name.
         this.game.getPlayerSet().togglePlayer(Bukkit.getPlayer(name));
      }
   }
}
