package com.mivorix.cmd;

import static com.mivorix.data.Messages.CMD_CREATE;
import static com.mivorix.data.Messages.CMD_HELP;
import static com.mivorix.data.Messages.CMD_JOIN;
import static com.mivorix.data.Messages.CMD_LEAVE;
import static com.mivorix.data.Messages.CMD_WAR_CREATE_ARG;
import static com.mivorix.data.Messages.PAGE_NUMBER;

import com.mivorix.functions.GeneralUtils;
import org.bukkit.entity.Player;

public class HelpCommand {

  private static final String[] messages;
  public static String prefix;
  public static String[] aliases;

  public static void sendHelp(final Player p, final String[] args) {
    if (GeneralUtils.hasAnyPermission(p, new String[] {messages[5], messages[6]})) {
      p.sendMessage(messages[3] + prefix + PAGE_NUMBER.toString() + messages[0] + CMD_HELP.toString());
      p.sendMessage(messages[3] + WarCommand.label + CMD_WAR_CREATE_ARG.toString() + messages[0] + CMD_CREATE.toString());
      p.sendMessage(messages[3] + JoinCommand2.prefix + messages[2] + CMD_JOIN.toString());
      p.sendMessage(messages[3] + LeaveCommand.name + messages[4] + CMD_LEAVE.toString());
    }
  }

  public static boolean isAlias(String cmd) {
    for (String alias : aliases) {
      if (cmd.equalsIgnoreCase(alias)) {
        return true;
      }
    }
    return false;
  }

  // Splits a packed string into length-prefixed chunks and decodes each one into out.
  private static int unpack(String packed, int chunkLength, String[] out, int count) {
    int pos = 0;
    while (true) {
      out[count++] = decode(packed.substring(pos, pos + chunkLength));
      pos += chunkLength;
      if (pos >= packed.length()) {
        return count;
      }
      chunkLength = packed.charAt(pos);
      pos++;
    }
  }

  private static String decode(String chunk) {
    char[] chars = chunk.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 109;
          break;
        case 1:
          key = 147;
          break;
        case 2:
          key = 247;
          break;
        case 3:
          key = 237;
          break;
        case 4:
          key = 38;
          break;
        case 5:
          key = 14;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  static {
    String[] decoded = new String[7];
    int count = unpack("", '\b', decoded, 0);
    unpack("", '\u0003', decoded, count);
    messages = decoded;
    aliases = new String[] {
      messages[6], "",
      ""
    };
    prefix = messages[1];
  }

}
