package com.mivorix.cmd;

import com.mivorix.data.MenuEntry;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import chat.json.ClickableMessage;
import com.mivorix.Config;
import com.mivorix.data.EntryRegistry;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;

public class KitCommand {

   public static String[] aliases;
   public static String label;
   private static final String[] strings;

   static {
      String[] decoded = new String[18];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char partLength = '\u0007';
      int index = -1;
      boolean lastPart = false;

      // Each encoded part is followed by the length of the next one; there are two packed blocks.
      while(true) {
         ++index;
         char[] chars = packed.substring(index, index + partLength).toCharArray();
         for(int pos = 0; pos < chars.length; ++pos) {
            int key;
            switch(pos % 7) {
            case 0:
               key = 250;
               break;
            case 1:
               key = 175;
               break;
            case 2:
               key = 200;
               break;
            case 3:
               key = 230;
               break;
            case 4:
               key = 133;
               break;
            case 5:
               key = 161;
               break;
            default:
               key = 6;
               break;
            }
            chars[pos] = (char)(chars[pos] ^ key);
         }
         decoded[count++] = new String(chars).intern();

         if((index += partLength) < packedLength) {
            partLength = packed.charAt(index);
            continue;
         }

         if(lastPart) {
            break;
         }

         lastPart = true;
         packed = "";
         packedLength = "".length();
         partLength = '\u0013';
         index = -1;
      }

      strings = decoded;
      aliases = new String[]{strings[14], strings[6], ""};
      label = strings[4];
   }

   public static void execute(Player sender, String[] args) {
      if(!GeneralUtils.hasAnyPermission(sender, new String[]{strings[17], strings[6], strings[12]})) {
         return;
      }

      if(args.length == 1) {
         sender.sendMessage(strings[8] + Messages.USE.toString() + strings[3] + Messages.NAME.toString());
         return;
      }

      if(args.length == 2) {
         if(args[1].equalsIgnoreCase(strings[12])) {
            sender.sendMessage(strings[8] + Messages.USE.toString() + strings[7] + Messages.NAME.toString());
         } else if(args[1].equalsIgnoreCase(strings[1])) {
            sender.sendMessage(strings[8] + Messages.USE.toString() + strings[11] + Messages.NAME.toString());
         } else if(args[1].equalsIgnoreCase(strings[5])) {
            sender.sendMessage(strings[8] + Messages.USE.toString() + strings[10] + Messages.NAME.toString());
         } else if(args[1].equalsIgnoreCase(strings[9])) {
            List entries = EntryRegistry.entries;
            if(entries.size() == 0) {
               sender.sendMessage(strings[8] + Messages.NO_KITS.toString());
               return;
            }

            sender.sendMessage(Config.prefix + Messages.LIST_OF_KITS.toString() + "");
            entries = EntryRegistry.entries;

            for(Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
               MenuEntry entry = (MenuEntry)iterator.next();
               (new ClickableMessage(strings[8] + entry.getName() + " ")).tooltip(strings[15] + Messages.EDIT.toString() + strings[2]).suggest(strings[13] + entry.getName()).send(sender);
            }
         } else if(args[1].equalsIgnoreCase(strings[0])) {
            sender.sendMessage(strings[8] + Messages.USE.toString() + strings[16] + Messages.NAME.toString());
         } else {
            sender.sendMessage(strings[8] + Messages.INVALID_ARGS.getMessage(args[1]));
            sender.sendMessage(strings[8] + Messages.USE.toString() + strings[3] + Messages.NAME.toString());
         }
         return;
      }

      if(args.length != 3) {
         return;
      }

      if(args[1].equalsIgnoreCase(strings[12])) {
         if(EntryRegistry.findEntryByName(args[2]) != null) {
            sender.sendMessage(strings[8] + Messages.KIT_EXIST_ALREADY.getMessage(args[2]));
            return;
         }

         MenuEntry entry = new MenuEntry(args[2]);
         entry.unregister();
         sender.sendMessage(Messages.KIT_CREATED.getMessage(args[2]));
      } else if(args[1].equalsIgnoreCase(strings[1])) {
         if(EntryRegistry.findEntryByName(args[2]) == null) {
            sender.sendMessage(strings[8] + Messages.KIT_EXIST_NOT.getMessage(args[2]));
            return;
         }

         if(sender.getItemInHand() != null && sender.getItemInHand().getTypeId() != Material.AIR.getId()) {
            MenuEntry entry = EntryRegistry.findEntryByName(args[2]);
            entry.setIcon(sender.getItemInHand());
            sender.sendMessage(Messages.KIT_ICON_SETTED.getMessage(sender.getItemInHand().getType().name().replace("", " ").toLowerCase()));
            entry.unregister();
         } else {
            sender.sendMessage(strings[8] + Messages.TAKE_ITEM_IN_HAND.getMessage());
         }
      } else if(args[1].equalsIgnoreCase(strings[5])) {
         if(EntryRegistry.findEntryByName(args[2]) == null) {
            sender.sendMessage(strings[8] + Messages.KIT_EXIST_NOT.getMessage(args[2]));
            return;
         }

         MenuEntry entry = EntryRegistry.findEntryByName(args[2]);
         EntryRegistry.deleteEntry(entry);
         sender.sendMessage(strings[8] + Messages.KIT_REMOVED.getMessage(entry.getName()));
      } else if(args[1].equalsIgnoreCase(strings[0])) {
         if(EntryRegistry.findEntryByName(args[2]) == null) {
            sender.sendMessage(strings[8] + Messages.KIT_EXIST_NOT.getMessage(args[2]));
            return;
         }

         MenuEntry entry = EntryRegistry.findEntryByName(args[2]);
         Inventory guiInv = Bukkit.createInventory(null, 36, Messages.KIT_TITLE_GUI_SEE.toString() + entry.getName());
         if(entry.getInventory() != null && entry.getInventory().getContents() != null) {
            guiInv.setContents(entry.getInventory().getContents());
         }

         sender.openInventory(guiInv);
      } else {
         sender.sendMessage(strings[8] + Messages.INVALID_ARGS.getMessage(args[1]));
         sender.sendMessage(strings[8] + Messages.USE.toString() + strings[3] + Messages.NAME.toString());
      }
   }

   public static boolean isAlias(String alias) {
      String[] names = aliases;
      int length = names.length;

      for(int i = 0; i < length; ++i) {
         if(alias.equalsIgnoreCase(names[i])) {
            return true;
         }
      }

      return false;
   }
}
