/*
 * Builds the arena list that a player sees in chat, and recognises this command's aliases. The
 * static initializer first fills a shared table of decoded texts, and every other member reads its
 * labels, colors and permission names from that table by index. sendArenaList checks permissions
 * and then walks the arena registry in its iteration order. It sends one clickable line per arena,
 * coloured by readiness and tagged when the arena's region is valid.
 */
package com.mivorix.cmd;

import java.util.Iterator;

import org.bukkit.entity.Player;

import chat.json.ClickableMessage;
import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;

public class ArenaCommand {
   public static String[] aliases;
   public static String title;
   /**
    * Decoded texts read by fixed index; both unpack calls together must fill all fourteen slots
    * before any method reads them.
    */
   private static final String[] strings = new String[14];

   static {
      // unpack returns the next free slot, so the second call appends after the first call's
      // entries instead of overwriting them.
      int count = unpack("", 7, 0);
      unpack("", 6, count);
      aliases = new String[]{strings[9], ""};
      title = strings[2];
   }

   // A packed string holds encoded segments; every segment after the first is preceded by its length.
   private static int unpack(String packed, int segmentLength, int index) {
      int pos = 0;
      while (true) {
         strings[index++] = decode(packed.substring(pos, pos + segmentLength));
         pos += segmentLength;
         if (pos >= packed.length()) {
            return index;
         }
         // The character after a segment is read as a number, its char code, giving the next
         // segment's length; pos++ steps past it so the following substring starts at the text
         // itself.
         segmentLength = packed.charAt(pos++);
      }
   }

   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         // Each character is XORed with one of seven keys chosen by its position mod 7, so
         // positions 0 and 7 share a key; applying the same XOR twice restores the input.
         switch (i % 7) {
            case 0:
               key = 128;
               break;
            case 1:
               key = 93;
               break;
            case 2:
               key = 212;
               break;
            case 3:
               key = 242;
               break;
            case 4:
               key = 247;
               break;
            case 5:
               key = 173;
               break;
            default:
               key = 136;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // Interning makes equal decoded texts share one instance.
      return new String(chars).intern();
   }

   public static void sendArenaList(Player player, String[] args) {
      // Passes if the player holds either of the two permission texts; otherwise the method sends
      // nothing at all.
      boolean hasPermission = GeneralUtils.hasAnyPermission(player, new String[]{strings[12], strings[9]});
      if (hasPermission) {
         player.sendMessage(String.valueOf(strings[11] + Messages.ARENA_LIST));
         boolean noArenas = ArenaRegistry.arenasById.isEmpty();
         if (noArenas) {
            // The header has already been sent, so an empty registry yields the header plus this
            // notice.
            player.sendMessage(String.valueOf(strings[6] + Messages.NO_ARENA));
            return;
         }

         // A 1-based position shown next to the registry size, so the third of five arenas reads
         // with 3 and 5.
         int no = 0;
         Iterator iterator = ArenaRegistry.arenasById.values().iterator();

         while(iterator.hasNext()) {
            Arena arena = (Arena)iterator.next();
            ++no;
            String color = strings[10];
            // Arenas that are not ready get a second color; ready ones keep the default.
            if (!arena.isReady()) {
               color = strings[7];
            }

            String suffix = "";
            if (arena.isRegionValid()) {
               suffix = strings[3];
            }

            (new ClickableMessage(strings[8] + no + strings[13] + ArenaRegistry.arenasById.size() + " ")).then(new StringBuilder(color + "").append(arena.getIndex()).append(strings[5]).toString())
            .then(new StringBuilder(color + arena.getName2()).append(suffix).toString()).then(new StringBuilder(strings[1] + Messages.EDIT).append(strings[0]).toString()).command(new StringBuilder(strings[4] + arena.getIndex()).toString()).send(player);
         }

      }
   }

   /**
    * Case-insensitive linear scan over aliases; arg must be non-null because equalsIgnoreCase is
    * called on it.
    */
   public static boolean isAlias(String arg) {
      String[] arr = aliases;
      int len = arr.length;
      int i = 0;

      while(i < len) {
         String alias = arr[i];
         boolean isEqual = arg.equalsIgnoreCase(alias);
         if (isEqual) {
            return true;
         }

         ++i;
      }

      return false;
   }
}
