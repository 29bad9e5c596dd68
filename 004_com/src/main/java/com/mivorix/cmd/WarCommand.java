/*
 * Handles a player's request to open a war against another faction. ask() checks permissions and
 * argument count, then runs a chain of guards: officer rank, a free arena, target existence, not
 * the player's own faction, target enabled, target online, no pending ask from the player's
 * faction, and neither side already at war. Only when every guard passes does it create a WarAsk.
 * After the permission check, a failing guard sends messages and stops. Message fragments come
 * from the table s, which the static initializer fills once at class load; defaultArgs and label
 * are derived from it there, so ask and isAlias rely on that initializer having finished.
 */
package com.mivorix.cmd;

import com.mivorix.Config;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.data.Messages;
import com.garrilio.factions.FactionRelation;
import com.mivorix.functions.GeneralUtils;
import com.obrizo.war.TeamRegistry;
import com.obrizo.war.War;
import com.obrizo.war.WarAsk;
import com.obrizo.war.WarRegistry;
import org.bukkit.entity.Player;

public class WarCommand
{
  /**
   * isAlias compares names against these entries without regard to case; they are set in the
   * static initializer, with s[3] as the first entry.
   */
  public static String[] defaultArgs;
  public static String label;
  /**
   * Holds the decoded strings in the order they were decoded, so every index used below refers to
   * that order.
   */
  private static final String[] s;
  
  static
  {

    // The array has a fixed size of twelve, and count advances once per stored chunk.
    String[] decoded = new String[12];int count = 0;
    
    String encoded = "";
    int length = encoded.length();int chunkLength = 4;
    
    int index = -1;
    decode:
    for (;;)
    {
      // The first chunk of each segment has a fixed length. After each chunk, the character at the
      // next position gives the length of the following chunk, which starts just past that
      // character.
      index++;String chunk = encoded.substring(index, index + chunkLength);
      // Starting at -1 sends chunks of the first segment through the default branch. State 0 is
      // set further down, so chunks of the second segment go through case 0.
      int nextState = -1;
      for (;;)
      {
        int state = nextState;char[] chars = chunk.toCharArray();
        // each char is XOR-ed with a key that repeats every seven positions
        for (int pos = 0; chars.length > pos; pos++) {
          char ch = chars[pos];
          int key;

          switch (pos % 7)
          {
          case 0: 
            key = 254;
            break;
          case 1: 
            key = 140;
            break;
          case 2: 
            key = 249;
            break;
          case 3: 
            key = 194;
            break;
          case 4: 
            key = 38;
            break;
          case 5: 
            key = 157;
            break;
          default: 
            key = 53;
          }
          

          chars[pos] = ((char)(ch ^ key));
        }
        
        // Interning lets equal decoded strings share one instance.
        chunk = new String(chars).intern();
        switch (state)
        {
        case 0: 
          decoded[(count++)] = chunk;
          if ((index += chunkLength) < length)
          {
            chunkLength = encoded.charAt(index);
            break;
          }
          // The table is published only once the second segment is used up, and the derived fields
          // are set right after.
          s = decoded;
          
          defaultArgs = new String[] { s[3], "" };
          label = s[10];
          break decode;
        default: 
          decoded[(count++)] = chunk;
          if ((index += chunkLength) < length)
          {
            chunkLength = encoded.charAt(index);
            continue decode;
          }
          // When the first segment runs out, decoding moves on to a second segment whose first
          // chunk is thirteen characters long.
          encoded = "";
          length = encoded.length();chunkLength = '\r';
          index = -1;
        }
        
        index++;chunk = encoded.substring(index, index + chunkLength);
        nextState = 0;
      }
    }
  }
  
  public WarCommand() {}
  
  public static void ask(Player player, String[] args)
  {
    // The player needs at least one of the two permission strings; without either, the method
    // returns and sends nothing.
    if (GeneralUtils.hasAnyPermission(player, new String[] { s[1], s[3] }))
    {
      // With one argument, only usage is shown. Two arguments run the request checks, and any
      // other count can only lead to help.
      if (args.length == 1) {
        player.sendMessage(new StringBuilder(String.valueOf(com.mivorix.Config.prefix)).append(Messages.SPECIFY_FACTION_NAME
          .toString()).toString());
        player
          .sendMessage(new StringBuilder(s[0]).append(Messages.USE.toString())
          .append(s[2]).append(s[6]).append(Messages.CMD_WAR_CREATE_ARG.toString())
          .toString());
        return;
      }
      if (args.length == 2)
      {
        // Only officers or higher may ask; other players get MUST_TO_BE, which names the
        // configured required relation.
        if (Config.ArenaIndex.getRole2(player).isAtLeast(FactionRelation.OFFICER))
        {
          String factionName = args[1];
          
          // A request is refused when no arenas are registered or getFreeArenaId reports -1.
          if (ArenaRegistry.arenasById.isEmpty() || ArenaRegistry.getFreeArenaId() == -1)
          {
            player.sendMessage(new StringBuilder(String.valueOf(com.mivorix.Config.prefix)).append(s[0])
              .append(Messages.NO_ARENA_FOR_WAR.toString()).toString());
            return; }
          if (Config.ArenaIndex.getFactionName2(factionName) == null)
          {
            player
            
              .sendMessage(new StringBuilder(String.valueOf(com.mivorix.Config.prefix)).append(s[0]).append(Messages.FACTION_NO_EXIST.getMessage(factionName))
              .toString()); return; }
          String playerFaction = Config.ArenaIndex.getFactionName2(player);
          

          // The target is compared by its resolved faction name, ignoring case, so typing one's
          // own faction in different casing is still caught.
          if (playerFaction.equalsIgnoreCase(Config.ArenaIndex.getFactionName2(factionName))) {
            player.sendMessage(new StringBuilder(String.valueOf(com.mivorix.Config.prefix))
              .append(s[0]).append(Messages.WAR_AGAINST_HIMSELF.toString()).toString());
          }
          else if (!Config.ArenaIndex.isNormal2(factionName)) {
            player.sendMessage(new StringBuilder(String.valueOf(com.mivorix.Config.prefix)).append(s[0])
              .append(Messages.FACTION_DISABLE.getMessage(factionName)).toString());
          }
          else {
            int memberCount = Config.ArenaIndex.getOnlineMembers(factionName, true).size();
            // A target with no online members, as counted here, cannot be challenged.
            if (memberCount == 0) {
              player.sendMessage(new StringBuilder(String.valueOf(com.mivorix.Config.prefix)).append(s[0])
                .append(Messages.FACTION_DISCONNECTED.getMessage(factionName)).toString());
            }
            else
            {
              String target = playerFaction;
              boolean noPendingAsk;
              // Both branches leave target equal to the player's faction. The flag only records
              // whether an ask is already registered under that display name, and the same lookup
              // is repeated below to fetch it.
              if (TeamRegistry.findTeamByDisplayName(target) != null) {
                noPendingAsk = false;
              }
              else {
                target = playerFaction;
                noPendingAsk = true;
              }
              if (!noPendingAsk)
              {
                WarAsk pendingAsk = TeamRegistry.findTeamByDisplayName(target);
                
                int remaining = pendingAsk.remainingSeconds();
                // Hours are dropped. For example, 3725 seconds gives 3725 % 3600 = 125, then 125 /
                // 60 = 2 minutes, and 3725 % 60 = 5 seconds.
                int minutes = remaining % 3600 / 60;
                int seconds = remaining % 60;
                
                // The pattern is assembled from s[7], MINUTES, s[4] and SECONDES, and minutes and
                // seconds fill its format arguments in that order.
                String timeLeft = String.format(new StringBuilder(s[7]).append(Messages.MINUTES.toString())
                  .append(s[4]).append(Messages.SECONDES.toString()).toString(), new Object[] {
                  Integer.valueOf(minutes), Integer.valueOf(seconds) });
                
                player
                  .sendMessage(new StringBuilder(s[8]).append(com.mivorix.Config.prefix).append(s[5]).toString());
                player.sendMessage(new StringBuilder(s[0]).append(Messages.ONLY_ONE_ASK.toString())
                  .toString());
                player
                  .sendMessage(new StringBuilder(s[0]).append(Messages.SEND_AT.getMessage(pendingAsk.getTargetName()))
                  .toString());
                player.sendMessage(new StringBuilder(s[0])
                  .append(Messages.TIME_BEFORE_EXPIRATION.getMessage(timeLeft)).toString());
              }
              else
              {
                // If the player's own faction is already at war, asking is refused and the message
                // names its current opponent.
                War war = WarRegistry.findByName(target);
                

                if (war != null) {
                  player.sendMessage(new StringBuilder(s[8]).append(com.mivorix.Config.prefix)
                    .append(s[5]).toString());
                  player.sendMessage(new StringBuilder(s[0])
                    .append(Messages.ALREADY_IN_WAR.getMessage(war.getOpponent(target))).toString());
                  player.sendMessage(new StringBuilder(s[0])
                    .append(Messages.NOT_POSSIBLE_TO_ASK.toString()).toString());
                }
                else if (WarRegistry.findByName(factionName) != null) {
                  player.sendMessage(new StringBuilder(s[8]).append(com.mivorix.Config.prefix)
                    .append(s[5]).toString());
                  player.sendMessage(new StringBuilder(s[0])
                    .append(Messages.THIS_IS_ALREADY_IN_WAR.getMessage(factionName,
                    WarRegistry.findByName(factionName).getOpponent(factionName))).toString());
                } else {
                  // The new WarAsk is not kept here, so anything it does with the request happens
                  // inside its constructor.
                  new WarAsk(player, factionName);
                }
              }
            }
          }
        }
        else {
          player.sendMessage(new StringBuilder(s[11]).append(Messages.MUST_TO_BE.getMessage(com.mivorix.Config.requiredRelation.toString()))
            .toString());
        }
      }
      else if (args[0].equalsIgnoreCase(s[9])) {
        // Help is shown only when the first argument matches s[9]; otherwise this path does
        // nothing.
        HelpCommand.sendHelp(player, args);
      }
    }
  }
  
  public static boolean isAlias(String name)
  {
    String[] aliases;
    int count = (aliases = defaultArgs).length;
    for (int i = 0; i < count; i++) {
      String alias = aliases[i];
      if (name.equalsIgnoreCase(alias)) {
        return true;
      }
    }
    return false;
  }
}
