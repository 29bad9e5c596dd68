package com.mivorix.data;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

import com.mivorix.functions.GeneralUtils;

public class LocationEntry {
   private int id;
   private Location location;
   private static final String[] strings;

   // Decodes the obfuscated string table
   static {
      String[] decoded = new String[6];
      int count = 0;
      String data = "";
      int dataLength = ""
            .length();
      char chunkLength = '\u0018';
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
               switch(i % 7) {
               case 0:
                  key = 254;
                  break;
               case 1:
                  key = 242;
                  break;
               case 2:
                  key = 85;
                  break;
               case 3:
                  key = 180;
                  break;
               case 4:
                  key = 87;
                  break;
               case 5:
                  key = 56;
                  break;
               default:
                  key = 142;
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
               data = "";
               dataLength = "".length();
               chunkLength = '\u0004';
               pos = -1;
               break;
            }
            pos++;
            chunk = data.substring(pos, pos + chunkLength);
            mode = 0;
         }
      }
   }

   public LocationEntry(int id, Location location) {
      this.id = id;
      this.location = location;
      SignRegistry.register(this);
   }

   public int getId() {
      return this.id;
   }

   public Location getLocation() {
      return this.location;
   }

   public void setId(int id) {
      this.id = id;
   }

   @Override
   public String toString() {
      return new StringBuilder("").append(this.id).append("").append(this.location.getWorld().getName()).append("")
            .append(this.location.getBlockX()).append("").append(this.location.getBlockY()).append("").append(this.location.getBlockZ()).append("")
            .toString();
   }

   public static LocationEntry parse(String input) {
      input = input.replace("", "").replace("", "");
      String[] split = input.split("");
      if(split.length != 5) {
         return null;
      }

      int id;
      if(GeneralUtils.isNumeric(split[0])) {
         id = GeneralUtils.parseIntSafe(split[0]);
      } else {
         id = 1;
      }

      World world = Bukkit.getWorld(split[1]);
      if(world == null) {
         return null;
      }

      double x = Double.parseDouble(split[2]);
      double y = Double.parseDouble(split[3]);
      double z = Double.parseDouble(split[4]);
      return new LocationEntry(id, new Location(Bukkit.getWorld(split[1]), x, y, z));
   }

   // Drops this entry if its block is no longer a sign, otherwise rewrites the sign text
   public void updateSign() {
      Block block = this.location.getBlock();
      if(!SignRegistry.isSign(block) || block == null) {
         LocationStorage.removeLocationsAt(this.location);
         return;
      }

      SignRegistry.register(this);
      block = this.location.getBlock();
      Sign sign = (Sign)block.getState();
      sign.setLine(0, new StringBuilder(strings[5]).append(Messages.RANK.toString()).append(this.id).toString());

      HashMap entries = DataCache.entriesById;
      Integer key = this.id;
      if(!entries.containsKey(key)) {
         sign.setLine(1, new StringBuilder(strings[4]).append(Messages.RANK_EMPTY.toString()).toString());
         sign.setLine(2, strings[0]);
         sign.setLine(3, strings[0]);
      } else {
         PlayerRecord data = (PlayerRecord)entries.get(key);
         sign.setLine(1, new StringBuilder(strings[1]).append(data.getName().toUpperCase()).toString());
         sign.setLine(2, new StringBuilder(strings[5]).append(data.score()).toString());
         sign.setLine(3, new StringBuilder(strings[3]).append(data.getWins()).append(strings[2]).append(data.getDeaths())
               .toString());
      }

      sign.update();
   }
}
