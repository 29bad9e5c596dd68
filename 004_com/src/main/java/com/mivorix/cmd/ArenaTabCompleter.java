package com.mivorix.cmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;

public class ArenaTabCompleter implements TabCompleter {

    public static List<String> arenaNames;

    public static int flag;

    private static final String[] strings;

    static {
        final String[] strings2 = new String[4];
        int n = 0;

        String ex = "";
        int length = ex.length();
        char charAt = '\u0049';
        int n2 = -1;
        // Two encoded sources, each made of length-prefixed segments
        outer:
        while (true) {
            n2++;
            String segment = ex.substring(n2, n2 + charAt);

            int n3 = -1;
            while (true) {
                final int n4 = n3;

                final char[] array = segment.toCharArray();
                final int length2 = array.length;
                int n5 = 0;

                while (length2 > n5) {
                    final char c = array[n5];
                    char c2 = '\0';

                    switch (n5 % 7) {
                        case 0 -> c2 = 'A';
                        case 1 -> c2 = '2';
                        case 2 -> c2 = '\u0003';
                        case 3 -> c2 = 'è';
                        case 4 -> c2 = '\u0018';
                        case 5 -> c2 = '»';
                        default -> c2 = '\\';
                    }
                    array[n5] = (char) (c ^ c2);
                    n5++;
                }

                switch (n4) {

                    case 0: {
                        strings2[n++] = new String(array).intern();
                        n2 += charAt;

                        if (n2 < length) {
                            charAt = ex.charAt(n2);
                            break;
                        }

                        strings = strings2;
                        ArenaTabCompleter.arenaNames = new ArrayList<String>();

                        break outer;
                    }

                    default: {
                        strings2[n++] = new String(array).intern();
                        n2 += charAt;

                        if (n2 < length) {
                            charAt = ex.charAt(n2);
                            continue outer;
                        }

                        ex = "";
                        length = ex.length();
                        charAt = '\u0015';
                        n2 = -1;

                        break;
                    }

                }

                n2++;
                segment = ex.substring(n2, n2 + charAt);
                n3 = 0;
            }
        }
    }

    public List<String> onTabComplete(final CommandSender sender, final Command command, final String alias, final String[] array) {

        List<String> list = null;

        Label_0016:
        {
            if (sender instanceof Player) {
                if (!alias.equalsIgnoreCase(ArenaTabCompleter.strings[3])) {
                    break Label_0016;
                }
                Collections.sort(ArenaTabCompleter.arenaNames);
                list = ArenaTabCompleter.arenaNames;
            }
        }

        return list;
    }

    public static void collectArenaNames() {
        ArenaTabCompleter.arenaNames.clear();
        for (final String s : Config.ArenaIndex.getFactionNames()) {
            if (Config.ArenaIndex.isNormal2(s)) {

                if (Config.ArenaIndex.getOnlineMembers(s, true).size() < 1) {
                    continue;
                }

                ArenaTabCompleter.arenaNames.add(s);
            }
        }

        if (ArenaTabCompleter.arenaNames.size() < 1) {
            GeneralUtils.logToConsole(ArenaTabCompleter.strings[0], false);
            return;
        }

        GeneralUtils.logToConsole(ArenaTabCompleter.strings[2] + ArenaTabCompleter.arenaNames.size() + ArenaTabCompleter.strings[1], false);
    }

}
