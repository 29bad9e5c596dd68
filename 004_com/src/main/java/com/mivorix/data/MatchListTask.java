package com.mivorix.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import com.mivorix.functions.GeneralUtils;

class MatchListTask extends BukkitRunnable
{
    private final String targetName;
    private final Player viewer;

    MatchListTask(String targetName, Player viewer)
    {
        this.targetName = targetName;
        this.viewer = viewer;
    }

    @Override
    public void run()
    {
        int flowFlag = Messages.flowFlag;
        final Inventory inventory = Bukkit.createInventory(null, 36, Messages.TITLE_GUI_DFACTION.toString() + targetName);
        PlayerRecord playerData;
        try
        {
            playerData = DataCache.findEntry(targetName);
            if (flowFlag == 0 && playerData == null)
            {
                viewer.sendMessage(Messages.ERROR_CONTACT_DEV.toString());
                return;
            }
        } catch (final RuntimeException ex)
        {
            throw ex;
        }
        final List<String> labels = playerData.getLabels();
        Collections.reverse(labels);
        if (flowFlag != 0)
            return;
        try
        {
            // Fills the 27 upper slots from bottom-right, newest entry first
            for (int i = 0; i < 27; i++)
                if (labels == null || labels.isEmpty() || i >= labels.size())
                    inventory.setItem(26 - i, GeneralUtils.setNameAndLore(new ItemStack(Material.STAINED_GLASS_PANE, 1), Messages.EMPTY.toString(), null));
                else
                {
                    final String[] part = labels.get(i).replace("", "").replace("", "").split("");
                    int color;
                    String topText;
                    if (part[4].equalsIgnoreCase(MatchListTask.decodedStrings[3]))
                    {
                        color = 4;
                        topText = Messages.EQUALITY.toString();
                    }
                    else if (this.targetName.equalsIgnoreCase(part[1]))
                    {
                        color = 5;
                        topText = Messages.WIN.toString();
                    }
                    else
                    {
                        color = 14;
                        topText = Messages.LOOSE.toString();
                    }

                    final ItemStack stack = new ItemStack(Material.WOOL, 1, (short) color);
                    final List<String> lores = new ArrayList<>();
                    lores.add(Messages.AGAINST.getMessage(part[1], part[2]));
                    lores.add(Messages.MODE.toString() + MatchListTask.decodedStrings[0] + part[3]);
                    inventory.setItem(26 - i,
                            GeneralUtils.setNameAndLore(stack, topText + MatchListTask.decodedStrings[2] + Messages.VERSUS.getMessage(part[0]), lores));
                }
            inventory.setItem(31, GeneralUtils.setNameAndLore(new ItemStack(Material.IRON_SWORD, 1), Messages.FIGHT.getMessage(targetName), null));
            viewer.openInventory(inventory);
        } catch (final RuntimeException ex)
        {
            throw ex;
        }
    }

    private static final String[] decodedStrings;

    // Decodes the XOR-obfuscated string table
    static
    {
        final String[] data = new String[4];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0002';
        int pos = -1;
        outer:
        while (true)
        {
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true)
            {
                final int currentStage = stage;
                final char[] chars = chunk.toCharArray();
                for (int k = 0; k < chars.length; k++)
                {
                    int key;
                    switch (k % 7)
                    {
                    case 0:
                        key = 179;
                        break;
                    case 1:
                        key = 97;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 130;
                        break;
                    case 4:
                        key = 156;
                        break;
                    case 5:
                        key = 240;
                        break;
                    default:
                        key = 63;
                        break;
                    }
                    chars[k] = (char) (chars[k] ^ key);
                }
                final String decoded = new String(chars).intern();
                switch (currentStage)
                {
                case 0:
                {
                    data[count++] = decoded;
                    if ((pos += chunkLength) < encodedLength)
                    {
                        chunkLength = encoded.charAt(pos);
                        break;
                    }
                    decodedStrings = data;
                    break outer;
                }
                default:
                {
                    data[count++] = decoded;
                    if ((pos += chunkLength) < encodedLength)
                    {
                        chunkLength = encoded.charAt(pos);
                        continue outer;
                    }
                    encoded = "";
                    encodedLength = "".length();
                    chunkLength = '\u0006';
                    pos = -1;
                    break;
                }
                }
                pos++;
                chunk = encoded.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

}
