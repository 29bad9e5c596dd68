/*
 * Handles a player's refusal of a pending faction request and recognises this command's aliases.
 * With exactly one argument it resolves that argument to a faction name and checks it with
 * isNormal2. It then asks TeamRegistry whether a request from that faction to the caller's faction
 * exists. If one exists, the matching WarAsk has its task cancelled, both sides are told of the
 * refusal, and the registry entry under the caller's faction name is removed. Too few or too many
 * arguments only produce usage messages, and the decoded text table filled at class load supplies
 * the fixed fragments.
 */
package com.mivorix.cmd;

import org.bukkit.entity.Player;

import com.mivorix.Config;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;
import com.obrizo.war.TeamRegistry;
import com.obrizo.war.WarAsk;

public class FactionInviteCommand {
   private static final String[] strings = new String[6];
   private static String[] aliases;

   static {
      // The second unpack call starts at the index returned by the first, so the two packed inputs
      // fill consecutive slots.
      int count = unpack("", 28, 0);
      unpack("", 7, count);
      aliases = new String[]{strings[4], "", strings[1]};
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
         segmentLength = packed.charAt(pos++);
      }
   }

   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 134;
               break;
            case 1:
               key = 221;
               break;
            case 2:
               key = 159;
               break;
            case 3:
               key = 244;
               break;
            case 4:
               key = 183;
               break;
            case 5:
               key = 199;
               break;
            default:
               key = 178;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public static void handleInvite(Player player, String[] args) {
      int argsLength = args.length;
      // With no faction given, the player gets a prompt plus an example built from their own
      // faction name.
      if (argsLength < 2) {
         player.sendMessage(new StringBuilder(String.valueOf(Config.prefix) + Messages.SPECIFY_FACTION_NAME).toString());
         player.sendMessage(new StringBuilder(String.valueOf(Messages.EXEMPLE.toString()) + strings[5] + Config.ArenaIndex.getFactionName2(player)).toString());
      } else if (argsLength == 2) {
         String invitedPlayerName = Config.ArenaIndex.getFactionName2(args[1]);
         String playerPlayerName = Config.ArenaIndex.getFactionName2(player);
         if (invitedPlayerName == null) {
            player.sendMessage(new StringBuilder(String.valueOf(Config.prefix) + strings[2] + Messages.FACTION_NO_EXIST.getMessage(invitedPlayerName)).toString());
         } else {
            // The named faction must pass isNormal2 before any request lookup; otherwise a
            // MUST_TO_BE message is sent.
            boolean hasIndex = Config.ArenaIndex.isNormal2(invitedPlayerName);
            if (!hasIndex) {
               player.sendMessage(new StringBuilder(String.valueOf(Config.prefix) + strings[3] + Messages.MUST_TO_BE.getMessage(invitedPlayerName)).toString());
            } else {
               hasIndex = TeamRegistry.hasMember(invitedPlayerName, playerPlayerName);
               // Holds the same value as invitedPlayerName and is the key used for the later
               // registry lookups.
               String targetPlayerName = invitedPlayerName;
               if (!hasIndex) {
                  // asks once more before reporting that there is no invitation
                  hasIndex = TeamRegistry.hasMember(targetPlayerName, playerPlayerName);
                  if (!hasIndex) {
                     player.sendMessage(Messages.NO_INVITATION.getMessage(invitedPlayerName));
                     player.sendMessage(Messages.OLD_INVITATION.toString());
                  }
                  // Returns whether or not the repeated check succeeds, so the decline steps below
                  // run only when the first hasMember call returned true.
                  return;
               }

               WarAsk warAsk = TeamRegistry.findTeamByDisplayName(targetPlayerName);
               // A registered membership without a matching WarAsk is only logged to the console;
               // the player receives no reply.
               if (warAsk == null) {
                  GeneralUtils.logToConsole(new StringBuilder(strings[0] + invitedPlayerName).toString(), true);
                  return;
               }

               // Cancelling the pending task first keeps it from acting on a request that is being
               // declined.
               warAsk.cancelTask();
               player.sendMessage(new StringBuilder(String.valueOf(Config.prefix) + Messages.INVITATION_DECLINED).toString());
               warAsk.getSender().sendMessage(new StringBuilder(String.valueOf(Config.prefix) + Messages.FACTION_DECLINED.getMessage(warAsk.getSenderName())).toString());
               TeamRegistry.removeByName(playerPlayerName);
            }
         }
      } else {
         // Three or more arguments are rejected with the required-relation message.
         player.sendMessage(new StringBuilder(String.valueOf(Config.prefix) + Messages.MUST_TO_BE.getMessage(Config.requiredRelation.toString())).toString());
      }
   }

   public static boolean isAlias(String arg) {
      int len = aliases.length;
      int i = 0;

      while(i < len) {
         String alias = aliases[i];
         boolean isEqual = arg.equalsIgnoreCase(alias);
         if (isEqual) {
            return true;
         }

         ++i;
      }

      return false;
   }
}
