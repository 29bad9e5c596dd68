/*
 * Removes the issuing player from the war their faction is currently in. It does this only while
 * that war is still in its join step, and then broadcasts the new player count to the war. leave
 * stops at the first failed check: permission, no war, wrong step, or a failed removal. The static
 * initializer fills strings, aliases and the public name before use.
 */
package com.mivorix.cmd;

import org.bukkit.entity.Player;

import com.mivorix.Config;
import com.obrizo.war.GameStep;
import com.obrizo.war.War;
import com.obrizo.war.WarRegistry;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;

public class LeaveCommand
{
    private static String[] aliases;
    /**
     * Set once from strings[0] in the static initializer and exposed for other code to read.
     */
    public static String name;
    private static final String[] strings;
    
    public static void leave(final Player player, final String[] array) {
        // Either of two permissions suffices; nothing is sent here on failure.
        if (!GeneralUtils.hasAnyPermission(player, new String[] { LeaveCommand.strings[3], LeaveCommand.strings[2] })) {
            return;
        }
        // The war is found through the player's faction name, not the player directly.
        final War byPlayer = WarRegistry.findByName(Config.ArenaIndex.getFactionName2(player));
        if (byPlayer == null) {
            player.sendMessage(String.valueOf(Config.prefix) + LeaveCommand.strings[1] + Messages.ARE_NOT_IN_WAR.toString());
            return;
        }
        // Leaving is refused once the war has moved past GameStep.JOIN_STEP.
        if (!byPlayer.getStep().equals(GameStep.JOIN_STEP)) {
            player.sendMessage(String.valueOf(Config.prefix) + LeaveCommand.strings[1] + Messages.YOU_CANT_LEAVE.getMessage(byPlayer.getTeamName(player)));
            return;
        }
        // A false result means nothing was removed, and the player is told they are not in a team.
        if (!byPlayer.removePlayer(player)) {
            player.sendMessage(String.valueOf(Config.prefix) + LeaveCommand.strings[1] + Messages.YOU_ARE_NO_IN_TEAM.toString());
            return;
        }
        // The count is both team sizes against twice the per-team maximum; teams of 3 and 4 with a
        // maximum of 5 show 7 of 10.
        byPlayer.broadcast(new StringBuilder(String.valueOf(byPlayer.getPrefix())).append(Messages.PLAYER_LEAVE_TEAM.getMessage(player.getName(), String.valueOf(byPlayer.getTeamName(player)) + " " + Messages.COUNT_OF_PLAYER.getMessage(byPlayer.getFirstTeam().size() + byPlayer.getSecondTeam().size(), byPlayer.getMaxPerTeam() * 2))).toString());
    }
    
    public static boolean isAlias(final String s) {
        final String[] aliases = LeaveCommand.aliases;
        for (int length = aliases.length, i = 0; i < length; ++i) {
            if (s.equalsIgnoreCase(aliases[i])) {
                return true;
            }
        }
        return false;
    }
    // Decodes the XOR-encoded string table, read from two length-prefixed blocks
    static {
        // Five slots, filled in decode order; the indexes used above depend on that order.
        final String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first piece of the first block is ten chars long; the second block restarts with a
        // piece length of 3.
        int partLength = 10;
        int index = -1;
        boolean secondBlock = false;
        while (true) {
            ++index;
            final char[] charArray = data.substring(index, index + partLength).toCharArray();
            for (int position = 0; position < charArray.length; ++position) {
                charArray[position] ^= (char)new int[] { 87, 176, 184, 103, 166, 36, 14 }[position % 7];
            }
            decoded[count++] = new String(charArray).intern();
            if ((index += partLength) < dataLength) {
                partLength = data.charAt(index);
                continue;
            }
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
        LeaveCommand.aliases = new String[] { strings[2], "", strings[4] };
        // Assigned last, after the table exists.
        LeaveCommand.name = strings[0];
    }
}
