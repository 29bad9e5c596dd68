package com.mivorix;

import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaGui;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.arenas.KitMenu;
import com.mivorix.cmd.ArenaTabCompleter;
import com.mivorix.data.DataCache;
import com.mivorix.data.EntryRegistry;
import com.mivorix.data.GameSetupMenu;
import com.mivorix.data.GuiClickHandler;
import com.mivorix.data.GuiType;
import com.mivorix.data.LocationStorage;
import com.mivorix.data.Messages;
import com.mivorix.data.MenuEntry;
import com.mivorix.data.PlayerDataStore2;
import com.mivorix.data.LocationEntry;
import com.mivorix.data.SignRegistry;
import com.mivorix.functions.GeneralUtils;
import com.obrizo.war.GameStep;
import com.obrizo.war.TeamRegistry;
import com.obrizo.war.War;
import com.obrizo.war.WarAsk;
import com.obrizo.war.WarPlayerSet;
import com.obrizo.war.WarRegistry;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class GameListener implements Listener {
   private static final String[] messages;

   @EventHandler
   public static void onInventoryClick(InventoryClickEvent event) {
      String title = event.getInventory().getTitle();

      if (title.contains(ArenaGui.getTitle())) {
         ArenaGui.onInventoryClick(event);
         return;
      }

      if (title.contains(Messages.KIT_TITLE_GUI.toString())) {
         KitMenu.giveKit(event);
         return;
      }

      if (title.contains(Messages.TITLE_GUI_DFACTION.toString())) {
         GuiClickHandler.onGuiClick(event);
         return;
      }

      if (title.contains(Messages.SPECIFICATIONS.toString())) {
         event.setCancelled(true);
         return;
      }

      GuiType[] guiTypes = GuiType.values();
      for (int i = 0; i < guiTypes.length; ++i) {
         if (title.contains(guiTypes[i].getTitle())) {
            GameSetupMenu.onClick(event);
         }
      }
   }

   @EventHandler
   public void onPlayerInteract(PlayerInteractEvent event) {
      if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
         return;
      }

      Block block = event.getClickedBlock();
      if (block == null) {
         return;
      }

      block = event.getClickedBlock();
      if (!SignRegistry.isSign(block)) {
         return;
      }

      block = event.getClickedBlock();
      LocationEntry plot = SignRegistry.findAt(block.getLocation());
      if (plot != null && DataCache.entries.size() >= plot.getId()) {
         GuiClickHandler.runAsync(event.getPlayer(), DataCache.entriesById.get(plot.getId()).getName());
      }
   }

   @EventHandler
   public void onSignChange(SignChangeEvent event) {
      if (!event.getPlayer().hasPermission(Config.adminPermission)) {
         return;
      }

      if (!event.getLine(0).equalsIgnoreCase(SignRegistry.tag)) {
         return;
      }

      if (GeneralUtils.isNumeric(event.getLine(1))) {
         int id = GeneralUtils.parseIntSafe(event.getLine(1));
         event.setCancelled(true);
         LocationEntry plot = new LocationEntry(id, event.getBlock().getLocation());
         plot.updateSign();
         LocationStorage.addLocation(plot);
         event.getPlayer().sendMessage(messages[0] + Messages.SIGN_DEFINE.getMessage(new Object[]{id}));
      } else {
         event.getPlayer().sendMessage(messages[2] + Messages.SIGN_MUST_BE_A_NUMBER.toString());
         event.setLine(1, messages[3] + Messages.ERROR.toString());
      }
   }

   @EventHandler
   public static void onInventoryClose(InventoryCloseEvent event) {
      String title = event.getInventory().getTitle();

      if (title.contains(Messages.KIT_TITLE_GUI.toString())) {
         HumanEntity player = event.getPlayer();
         if (java.util.Arrays.stream(player.getInventory().getContents()).allMatch(java.util.Objects::isNull)) {
            player = event.getPlayer();
            KitMenu.openKitGui((Player) player, null);
         }
      }

      if (title.contains(Messages.KIT_TITLE_GUI_SEE.toString())) {
         MenuEntry entry = EntryRegistry.findEntryByName(title.replace(Messages.KIT_TITLE_GUI_SEE.toString(), ""));
         if (entry == null) {
            ((CommandSender) event.getPlayer()).sendMessage(messages[0] + Messages.ERROR_CONTACT_DEV);
            return;
         }

         entry.setInventory(event.getInventory());
         entry.unregister();
         return;
      }

      GuiType[] guiTypes = GuiType.values();
      for (int i = 0; i < guiTypes.length; ++i) {
         if (title.contains(guiTypes[i].getTitle())) {
            WarAsk team = TeamRegistry.findTeamByPlayer((Player) event.getPlayer());
            if (team == null) {
               continue;
            }

            if (!team.getListener().isClosing()) {
               TeamRegistry.removeByPlayer((Player) event.getPlayer());
               ((CommandSender) event.getPlayer()).sendMessage(messages[0] + Messages.WAR_CREATION_CANCEL.toString());
            }
         }
      }
   }

   @EventHandler
   public void onPlayerJoin(PlayerJoinEvent event) {
      Player player = event.getPlayer();

      if (Config.ArenaIndex.isNormal2(player)
            && !ArenaTabCompleter.arenaNames.contains(Config.ArenaIndex.getFactionName2(player))) {
         ArenaTabCompleter.arenaNames.add(Config.ArenaIndex.getFactionName2(player));
      }

      PlayerDataStore2.loadPlayerAsync(player, null);
   }

   @EventHandler
   public void onPlayerTeleport(PlayerTeleportEvent event) {
      Player player = event.getPlayer();

      if (!Arena.activePlayers.contains(player.getName())) {
         return;
      }

      ArenaRegistry.getArenaByPlayer(player).leave(player);
      player.sendMessage(messages[1] + Messages.SPECTATOR_LEFT.toString());
   }

   @EventHandler
   public void onPlayerQuit(PlayerQuitEvent event) {
      Player player = event.getPlayer();
      String warName = Config.ArenaIndex.getFactionName2(player);
      War war = WarRegistry.findByPlayer(player);
      Arena arena = ArenaRegistry.getArenaByPlayer(event.getPlayer());
      String arenaName = Config.ArenaIndex.getFactionName2(player);

      if (arena != null) {
         arena.leave(player);
      }

      if (Config.ArenaIndex.isNormal2(player)
            && ArenaTabCompleter.arenaNames.contains(arenaName)
            && Config.ArenaIndex.getOnlineMembers(arenaName, true).size() <= 1) {
         ArenaTabCompleter.arenaNames.remove(arenaName);
      }

      if (WarPlayerSet.playerNames.contains(player.getName())) {
         WarPlayerSet.playerNames.remove(player.getName());
      }

      if (war == null) {
         return;
      }

      if (war.getStep().equals(GameStep.JOIN_STEP)) {
         String teamName = war.getTeamName(player);
         war.removePlayer(player);
         war.broadcast(war.getPrefix() + Messages.LEAVE_DURING_JOIN.getMessage(new Object[]{player.getName(), teamName + " " + Messages.COUNT_OF_PLAYER.getMessage(new Object[]{war.getFirstTeam().size() + war.getSecondTeam().size(), war.getMaxPerTeam() * 2})}));
         return;
      }

      WarRegistry.findByPlayer(player).removePlayer(player);
      WarRegistry.findByName(warName).broadcast(Messages.LEAVE_DURING_WAR.getMessage(new Object[]{player.getName()}));
      player.teleport(WarRegistry.findByName(warName).getSpawn().getLocation());
      player.teleport(WarRegistry.findByName(warName).getSpawn().getLocation());
   }

   @EventHandler
   public void onPlayerDropItem(PlayerDropItemEvent event) {
      Player player = event.getPlayer();

      try {
         if (Arena.activePlayers.contains(player.getName())) {
            event.setCancelled(true);
         }
      } catch (RuntimeException var3) {
         throw var3;
      }
   }

   @EventHandler
   public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
      if (WarPlayerSet.playerNames.contains(event.getPlayer().getName())) {
         if (Config.allowedCommands.contains(event.getMessage())) {
            return;
         }

         event.setCancelled(true);
         event.getPlayer().sendMessage(Config.prefix + messages[5] + Messages.CMD_DISABLED.getMessage(new Object[]{event.getMessage()}));
         return;
      }

      if (!Arena.activePlayers.contains(event.getPlayer().getName())) {
         return;
      }

      if (!event.getMessage().equalsIgnoreCase(messages[4])) {
         return;
      }

      ArenaRegistry.getArenaByPlayer(event.getPlayer()).leave(event.getPlayer());
      event.getPlayer().sendMessage(messages[1] + Messages.SPECTATOR_LEFT.toString());
   }

   @EventHandler
   public void onPlayerMove(PlayerMoveEvent event) {
      Bukkit.getServer().getScheduler().runTaskAsynchronously(Config.Plugin2, new PlayerMoveTask(this, event));
   }

   @EventHandler
   public void onPlayerDeath(PlayerDeathEvent event) {
      Player player = event.getEntity();

      if (!WarPlayerSet.playerNames.contains(player.getName())) {
         return;
      }

      event.setDeathMessage(Config.prefix + Messages.KILLED.getMessage(new Object[]{event.getEntity().getName()}));
      WarRegistry.findByPlayer(player).removePlayer(player);
      WarPlayerSet.playerNames.remove(player.getName());
   }

   // Reverses the per-character XOR applied to the packed message strings.
   private static String decodePart(String part) {
      char[] chars = part.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 7) {
         case 0:
            key = 153;
            break;
         case 1:
            key = 125;
            break;
         case 2:
            key = 208;
            break;
         case 3:
            key = 22;
            break;
         case 4:
            key = 162;
            break;
         case 5:
            key = 133;
            break;
         default:
            key = 101;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   static {
      // Two packed blocks; each part is preceded by a character holding its length.
      String[] decoded = new String[6];
      int count = 0;
      String packed = "";
      char partLength = '\u0004';
      int index = -1;
      boolean lastBlock = false;
      while (true) {
         ++index;
         decoded[count++] = decodePart(packed.substring(index, index + partLength));
         index += partLength;
         if (index < packed.length()) {
            partLength = packed.charAt(index);
         } else if (!lastBlock) {
            packed = "";
            partLength = '\u0006';
            index = -1;
            lastBlock = true;
         } else {
            break;
         }
      }
      messages = decoded;
   }
}
