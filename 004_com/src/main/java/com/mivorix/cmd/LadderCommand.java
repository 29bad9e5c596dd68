/*
 * Shows a paged ladder of ranked players in chat. execute checks permissions and clamps the
 * requested page number, then showPage prints a header with previous and next arrows that run a
 * command for the neighbouring page, followed by two ranked entries from DataCache.entriesByIdAlt,
 * which is keyed by rank. Every chat string comes from a message table that the static initializer
 * builds once, at class load. pageCount is based on the map's size, so the listing only lines up
 * when ranks run from 1 without gaps.
 */
package com.mivorix.cmd;

import com.mivorix.data.DataCache;
import com.mivorix.data.Messages;
import com.mivorix.data.PlayerRecord;
import com.mivorix.functions.GeneralUtils;

import lib.chat.ClickableMessage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class LadderCommand {

    private static final int PAGE_SIZE = 2;

    /**
     * Filled in the static block from table entries 3 and 11 plus an empty entry; only
     * matchesAlias reads it.
     */
    private static String[] aliases;
    private static final String[] messages;

    static {
        // The message table is kept as length-prefixed, masked chunks in two packed strings.
        String[] data = new String[24];
        int count = 0;
        String packed = "";
        int length = packed.length();
        int chunkLength = 5;
        int position = -1;
        boolean secondPart = false;
        // Each pass unmasks the chunk that starts just after position, then reads the character
        // after that chunk as the next chunk's length. When that index runs past the end, the
        // second string is loaded with a first length of 3, and running out of the second string
        // ends the loop.
        while (true) {
            position++;
            data[count++] = unmask(packed.substring(position, position + chunkLength));
            position += chunkLength;
            if (position < length) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            length = packed.length();
            chunkLength = 3;
            position = -1;
            secondPart = true;
        }
        messages = data;
        aliases = new String[] { messages[3], "", messages[11] };
    }

    /**
     * XORs each character with one of seven masks chosen by index mod 7, then interns the result.
     */
    private static String unmask(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 237;
                    break;
                case 2:
                    mask = 231;
                    break;
                case 3:
                    mask = 75;
                    break;
                case 4:
                    mask = 161;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 141;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    public static void execute(Player sender, String[] args) {
        // The sender needs either of two permissions from the table, and is turned away silently
        // otherwise.
        if (!GeneralUtils.hasAnyPermission(sender, new String[] { messages[8], messages[3] })) {
            return;
        }
        // A lone argument shows page 1, and an empty argument array does nothing.
        if (args.length == 1) {
            showPage(1, sender);
            return;
        }
        if (args.length < 2) {
            return;
        }
        if (!GeneralUtils.isNumeric(args[1])) {
            showPage(1, sender);
            return;
        }
        int parseInt = GeneralUtils.parseIntSafe(args[1]);
        // Out-of-range pages are clamped: with 5 entries there are 3 pages, so "9" shows page 3,
        // and "0" or "-2" shows page 1.
        if (parseInt > pageCount()) {
            showPage(pageCount(), sender);
            return;
        }
        if (parseInt < 1) {
            showPage(1, sender);
            return;
        }
        showPage(parseInt, sender);
    }

    private static void showPage(int page, Player player) {
        boolean hasPrevious = page != 1;
        boolean hasNext = page < pageCount();

        player.sendMessage(messages[4]);
        ClickableMessage clickableMessage = new ClickableMessage(messages[7]);
        clickableMessage.then(messages[22]);
        if (hasPrevious) {
            clickableMessage.color(ChatColor.GREEN);
        } else {
            clickableMessage.color(ChatColor.GRAY);
        }
        // An arrow gets a tooltip and a page command only when its target page exists, and is
        // drawn gray otherwise.
        if (hasPrevious) {
            clickableMessage.tooltip(messages[1] + Messages.BEFORE.toString()).command(messages[9] + (page - 1));
        }
        clickableMessage.then(messages[15] + Messages.LADDER.toString() + messages[17] + page + messages[5] + pageCount() + messages[20]);
        clickableMessage.then(messages[16]);
        if (hasNext) {
            clickableMessage.color(ChatColor.GREEN);
        } else {
            clickableMessage.color(ChatColor.GRAY);
        }
        if (hasNext) {
            clickableMessage.tooltip(messages[14] + Messages.NEXT.toString()).command(messages[9] + (page + 1));
        }
        clickableMessage.send(player);
        player.sendMessage("");

        // Page p covers ranks 2p-1 and 2p, so page 3 lists ranks 5 and 6.
        for (int rank = page * 2 - 1; rank <= page * 2; rank++) {
            // The first rank with no entry ends the list with a footer giving the last shown rank
            // and the size of entriesById.
            if (!DataCache.entriesByIdAlt.containsKey(rank)) {
                player.sendMessage(messages[6]);
                player.sendMessage(messages[0] + Messages.END.toString() + messages[21] + (rank - 1) + messages[18] + DataCache.entriesById.size());
                break;
            }
            PlayerRecord entry = (PlayerRecord) DataCache.entriesByIdAlt.get(rank);
            String name = entry.getName();
            player.sendMessage(ordinalName(rank) + " " + Messages.RANK + rank + messages[19] + padding(name.length()) + name);
        }
        player.sendMessage(messages[12]);
    }

    /**
     * Ranks 1, 2 and 3 get their own entries, and every higher rank shares one.
     */
    private static String ordinalName(int n) {
        if (n == 1) {
            return messages[13];
        }
        if (n == 2) {
            return messages[2];
        }
        if (n == 3) {
            return messages[10];
        }
        return messages[23];
    }

    /**
     * Uses integer division, so a 10-character name gets 11 spaces, and names of 32 or more
     * characters get none.
     */
    private static String padding(int n) {
        String s = "";
        for (int i = 0; i < 16 - n / 2; i++) {
            s = s + " ";
        }
        return s;
    }

    /**
     * With 5 entries, ceil(2.5) gives 3 pages, and an empty map gives 0.
     */
    private static int pageCount() {
        return (int) Math.ceil(DataCache.entriesByIdAlt.size() / 2.0f);
    }

    /**
     * Matching ignores case, and a null argument throws a NullPointerException.
     */
    public static boolean matchesAlias(String s) {
        for (String alias : aliases) {
            if (s.equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the two ranks per page that showPage steps through.
     */
    public static int getPageSize() {
        return 2;
    }
}
