/*
 * Converts a Bukkit inventory to Base64 text and back. toBase64 writes the slot count and then
 * every slot's item through a Bukkit object stream. fromBase64 reads them back in the same order
 * into a new inventory. Both methods must keep this layout: one int, then exactly that many
 * objects.
 */
package com.mivorix.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class InventoryCodec
{
  private static final String[] MESSAGES;
  
  /**
   * Builds MESSAGES once at class load. Each chunk is a length char followed by that many chars,
   * and each char is XORed with a key chosen by its position modulo 7.
   */
  static
  {
    // decode the string table
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001c';
    int offset = -1;
    while (true)
    {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      for (int j = 0; j < chars.length; j++)
      {
        int key;
        switch (j % 7)
        {
        case 0: 
          key = 246;
          break;
        case 1: 
          key = 208;
          break;
        case 2: 
          key = 12;
          break;
        case 3: 
          key = 130;
          break;
        case 4: 
          key = 186;
          break;
        case 5: 
          key = 216;
          break;
        default: 
          key = 132;
        }
        chars[j] = ((char)(chars[j] ^ key));
      }
      decoded[(count++)] = new String(chars).intern();
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    MESSAGES = decoded;
  }
  
  public static String toBase64(Inventory inventory)
  {
    try
    {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);
      
      // The size goes first so the reader knows how many objects follow and how large to make the
      // new inventory.
      dataOutput.writeInt(inventory.getSize());
      for (int i = 0; i < inventory.getSize(); i++) {
        // Empty slots return null, which is written too, so each item stays at its slot index.
        dataOutput.writeObject(inventory.getItem(i));
      }
      // Closing flushes the object stream into the byte buffer, so the bytes must be read only
      // after this call.
      dataOutput.close();
      // encodeLines inserts line breaks, which decodeLines in fromBase64 accepts.
      return Base64Coder.encodeLines(outputStream.toByteArray());
    }
    catch (Exception e)
    {
      // Any failure, checked or unchecked, is rethrown as an unchecked exception with the cause
      // kept.
      throw new IllegalStateException(MESSAGES[1], e);
    }
  }
  
  public static Inventory fromBase64(String data, String title)
    throws IOException
  {
    try
    {
      ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64Coder.decodeLines(data));
      BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);
      
      // The holder is null and the size is the first int of the data, so data from a 27-slot
      // inventory yields a new 27-slot inventory with the given title.
      Inventory inventory = Bukkit.getServer().createInventory(null, dataInput.readInt(), title);
      for (int i = 0; i < inventory.getSize(); i++) {
        // Each object is cast to ItemStack, and null entries leave the slot empty.
        inventory.setItem(i, (ItemStack)dataInput.readObject());
      }
      dataInput.close();
      return inventory;
    }
    catch (ClassNotFoundException e)
    {
      // Only a missing class is wrapped here, while stream errors are already IOException and pass
      // through as declared.
      throw new IOException(MESSAGES[0], e);
    }
  }
}
