/*
 * Runs a chain of startup setup steps and reports the outcome of each through a shared string
 * table. verify() calls four creation or initialization steps in a fixed order and logs a message
 * after each one. It stops and returns false at the first step that fails. The string table is
 * built once in the static initializer by XORing length-prefixed chunks of characters. copyFile
 * wraps Files.copy and reports failure as a false return instead of throwing.
 */
package com.mivorix.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.mivorix.functions.GeneralUtils;

public class Guard {
   private static final String[] strings;

   // Decodes the obfuscated string table
   static {
      String[] decoded = new String[8];
      int count = 0;
      String data = "";
      int dataLength = ""
            .length();
      // The first chunk's length is this char's numeric code; after each chunk, the next char in
      // the data gives the length of the following chunk.
      char chunkLength = '1';
      int pos = -1;
      outer:
      while(true) {
         pos++;
         String chunk = data.substring(pos, pos + chunkLength);
         int mode = -1;
         while(true) {
            char[] chars = chunk.toCharArray();
            for(int i = 0; i < chars.length; i++) {
               int key;
               // The key cycles through seven values by character index, so index 7 reuses the key
               // of index 0; XORing again with the same key gives back the original char.
               switch(i % 7) {
               case 0:
                  key = 112;
                  break;
               case 1:
                  key = 188;
                  break;
               case 2:
                  key = 242;
                  break;
               case 3:
                  key = 184;
                  break;
               case 4:
                  key = 198;
                  break;
               case 5:
                  key = 241;
                  break;
               default:
                  key = 172;
                  break;
               }
               chars[i] = (char) (chars[i] ^ key);
            }
            String value = new String(chars).intern();
            switch(mode) {
            case 0:
               decoded[count++] = value;
               if((pos += chunkLength) < dataLength) {
                  chunkLength = data.charAt(pos);
                  break;
               }
               strings = decoded;
               break outer;
            default:
               decoded[count++] = value;
               if((pos += chunkLength) < dataLength) {
                  chunkLength = data.charAt(pos);
                  continue outer;
               }
               // When the first data source runs out, decoding moves to a second source with mode
               // 0, and the end of that source stores the filled array in strings.
               data = "";
               dataLength = ""
                     .length();
               chunkLength = ';';
               pos = -1;
               break;
            }
            pos++;
            chunk = data.substring(pos, pos + chunkLength);
            mode = 0;
         }
      }
   }

   // Runs each setup step in order, logging its outcome; stops at the first failure
   public static boolean verify() {
      // Each step runs only if the previous one succeeded; a false result logs that step's failure
      // message and returns immediately.
      if(!ArenaConfig.create()) {
         GeneralUtils.logToConsole(strings[1], false);
         return false;
      }
      GeneralUtils.logToConsole(strings[0], false);

      if(!PluginConfig.initialize()) {
         GeneralUtils.logToConsole(strings[6], false);
         return false;
      }
      GeneralUtils.logToConsole(strings[7], false);

      if(!PlayerDataStore2.createDataFile()) {
         GeneralUtils.logToConsole(strings[3], false);
         return false;
      }
      GeneralUtils.logToConsole(strings[4], false);

      if(!ConfigStore.createFile()) {
         GeneralUtils.logToConsole(strings[2], false);
         return false;
      }
      GeneralUtils.logToConsole(strings[5], false);
      return true;
   }

   public static boolean copyFile(Path src, Path dst) {
      boolean copied;
      try {
         // With no copy options this throws if dst already exists, which leads to a false return.
         Files.copy(src, dst);
         copied = true;
      } catch (IOException e) {
         // The failure is only printed here; callers see nothing but the false return.
         e.printStackTrace();
         copied = false;
      }

      return copied;
   }
}
