/*
 * Lets a player's faction accept a war request from another faction that is named in the command
 * arguments. join checks permission, argument count, the target faction's existence, that it is
 * not the player's own faction, and that it is enabled. It then asks TeamRegistry whether the two
 * factions are linked. If they are, it registers a War built from the matching WarAsk, retires
 * that WarAsk, and messages both sides. The static initializer fills strings and aliases before
 * either method can run, and both methods read from that table by index.
 */
package com.mivorix.cmd;

import java.util.Iterator;

import org.bukkit.entity.Player;

import lib.chat.ClickableMessage;
import com.mivorix.Config;
import com.obrizo.war.TeamRegistry;
import com.obrizo.war.WarAsk;
import com.obrizo.war.WarRegistry;
import com.obrizo.war.War;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;

public class JoinCommand
{
    /**
     * Built once in the static initializer from strings[8], strings[7] and an empty entry; isAlias
     * scans it.
     */
    private static String[] aliases;
    /**
     * Nine decoded entries addressed only by index; entries 2 and 8 are passed to
     * hasAnyPermission, and entry 8 also serves as an alias.
     */
    private static final String[] strings;
    
    public static void join(final Player player, final String[] array) {
        // The caller's own faction is resolved before anything else, and it may be null;
        // String.equalsIgnoreCase(null) then returns false at the self-war check.
        final String arenaIndex = Config.ArenaIndex.getFactionName2(player);
        // Either permission is enough; on failure this method sends nothing itself.
        if (!GeneralUtils.hasAnyPermission(player, new String[] { JoinCommand.strings[2], JoinCommand.strings[8] })) {
            return;
        }
        // The target faction name is read from array[1], so a single-entry array only gets the
        // usage example.
        if (array.length < 2) {
            player.sendMessage(String.valueOf(Config.prefix) + Messages.SPECIFY_FACTION_NAME.toString());
            player.sendMessage(String.valueOf(Messages.EXEMPLE.toString()) + JoinCommand.strings[6] + Messages.RANDOM_FACTION_NAME.toString());
            return;
        }
        // Exactly two entries are handled here; three or more fall through to the relation message
        // at the end.
        if (array.length == 2) {
            final String arenaIndex2 = Config.ArenaIndex.getFactionName2(array[1]);
            if (arenaIndex2 == null) {
                player.sendMessage(String.valueOf(Config.prefix) + JoinCommand.strings[1] + Messages.FACTION_NO_EXIST.getMessage(array[1]));
                return;
            }
            // Case-insensitive, so "Red" and "red" count as the same faction.
            if (arenaIndex2.equalsIgnoreCase(arenaIndex)) {
                player.sendMessage(String.valueOf(Config.prefix) + JoinCommand.strings[0] + Messages.WAR_AGAINST_HIMSELF.toString());
                return;
            }
            if (!Config.ArenaIndex.isNormal2(arenaIndex2)) {
                player.sendMessage(String.valueOf(Config.prefix) + JoinCommand.strings[0] + Messages.FACTION_DISABLE.getMessage(array[1]));
                return;
            }
            boolean b = TeamRegistry.hasMember(arenaIndex2, arenaIndex);
            if (b) {
                final String s = arenaIndex2;
                final WarAsk teamByDisplayName = TeamRegistry.findTeamByDisplayName(s);
                // The War is created from the request and toggled in WarRegistry before the
                // request's task is cancelled and the request expired.
                WarRegistry.toggle(new War(teamByDisplayName));
                teamByDisplayName.cancelTask();
                teamByDisplayName.expire();
                Config.ArenaIndex.sendFactionMessage(arenaIndex, String.valueOf(Config.prefix) + Messages.PLAYER_ACCEPTED_WARASK.getMessage(player.getName(), arenaIndex2));
                // One clickable message with a tooltip is built once and reused for every online
                // member of both factions.
                final ClickableMessage tooltip = new ClickableMessage(String.valueOf(JoinCommand.strings[1]) + Messages.YOU_CAN + JoinCommand.strings[5]).append(String.valueOf(JoinCommand.strings[3]) + Messages.JOIN.toString()).tooltip(JoinCommand.strings[4]);
                final Iterator<Player> iterator = Config.ArenaIndex.getOnlineMembers(arenaIndex2, true).iterator();
                while (iterator.hasNext()) {
                    tooltip.send(iterator.next());
                }
                final Iterator<Player> iterator2 = Config.ArenaIndex.getOnlineMembers(arenaIndex, true).iterator();
                while (iterator2.hasNext()) {
                    tooltip.send(iterator2.next());
                }
                return;
            }
            b = TeamRegistry.hasMember(arenaIndex2, arenaIndex);
            if (b) {
                return;
            }
            player.sendMessage(String.valueOf(Config.prefix) + Messages.NO_INVITATION.getMessage(arenaIndex2));
            player.sendMessage(Messages.OLD_INVITATION.toString());
            return;
        }
        // Reached only when the arguments have more than two entries.
        player.sendMessage(String.valueOf(Config.prefix) + Messages.MUST_TO_BE.getMessage(Config.requiredRelation.toString()));
    }
    
    /**
     * Linear, case-insensitive match against the alias table; s must not be null because it is the
     * receiver of equalsIgnoreCase.
     */
    public static boolean isAlias(final String s) {
        final String[] aliases = JoinCommand.aliases;
        for (int length = aliases.length, i = 0; i < length; ++i) {
            if (s.equalsIgnoreCase(aliases[i])) {
                return true;
            }
        }
        return false;
    }
    // Decodes the XOR-encoded string table, read from two length-prefixed blocks
    static {
        final String[] decoded = new String[9];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int partLength = 3;
        int index = -1;
        boolean secondBlock = false;
        while (true) {
            ++index;
            final char[] charArray = data.substring(index, index + partLength).toCharArray();
            for (int position = 0; position < charArray.length; ++position) {
                // The key repeats every seven characters, so for example position 9 uses key slot
                // 2.
                charArray[position] ^= (char)new int[] { 1, 223, 219, 14, 167, 173, 96 }[position % 7];
            }
            decoded[count++] = new String(charArray).intern();
            // Index starts at -1 and is bumped to 0, so a piece of length 3 covers 0–2. Index then
            // becomes 3, and the char there gives the next piece's length; the next pass's
            // increment skips that char.
            if ((index += partLength) < dataLength) {
                partLength = data.charAt(index);
                continue;
            }
            // The table is finished only after the second block has also been exhausted.
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "";
            dataLength = "".length();
            partLength = 3;
            index = -1;
        }
        strings = decoded;
        // Aliases can only be built after strings is assigned, which is why this comes last.
        JoinCommand.aliases = new String[] { strings[8], "", strings[7] };
    }
}
