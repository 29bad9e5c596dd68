/*
 * Shows floating text lines to one player by sending client-side entity packets, without adding
 * the entities to the world. Each line is a baby horse with a visible custom name riding a wither
 * skull, both raised 55 blocks. show records both entity ids per line, and hide sends one destroy
 * packet with all recorded ids to every online player. showToPlayers builds a red one-line
 * hologram in front of each given player and schedules its removal 20 ticks later. show and hide
 * are meant to alternate; a call out of order only prints a stack trace and carries on.
 */
package com.mivorix.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_7_R4.EntityHorse;
import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.EntityWitherSkull;
import net.minecraft.server.v1_7_R4.PacketPlayOutAttachEntity;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HologramText {
    /**
     * Vertical gap in blocks between consecutive lines.
     */
    private static final double LINE_SPACING = 0.23;
    private List<String> lines = new ArrayList<String>();
    /**
     * Gets two ids per shown line, the skull first and then the horse, appended on each show.
     */
    private List<Integer> entityIds = new ArrayList<Integer>();
    private boolean spawned = false;
    private Location location;

    public HologramText(String... lns) {
        lines.addAll(Arrays.asList(lns));
    }

    public void show(Player player, Location displayto) {
        if (spawned)
            try {
                throw new Exception(strings[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Starts above displayto by half the line count (integer division) times the spacing, then
        // steps down one spacing per line. For 3 lines, 3 / 2 = 1, so the lines sit at +0.23, 0
        // and -0.23.
        Location currentLocation = displayto.clone().add(0, (lines.size() / 2) * LINE_SPACING, 0);
        for (int i = 0; i < lines.size(); i++) {
            entityIds.addAll(spawnLine(player, currentLocation.clone(), lines.get(i)));
            currentLocation.subtract(0, LINE_SPACING, 0);
        }
        spawned = true;
        location = displayto;
    }

    public void hide() {
        if (!spawned)
            try {
                throw new Exception(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        // The destroy packet takes a primitive int array, so the boxed ids are copied out one by
        // one.
        int[] ids = new int[entityIds.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = entityIds.get(i);
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(ids);
        // Sent to all online players, not only the one shown the hologram, so anyone who received
        // the spawn packets loses the entities.
        for (Player player : Bukkit.getOnlinePlayers())
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        spawned = false;
        location = null;
    }

    private static List<Integer> spawnLine(Player player, Location initLocation, String line) {
        WorldServer nmsWorld = ((CraftWorld) initLocation.getWorld()).getHandle();
        EntityWitherSkull entityWitherSkull = new EntityWitherSkull(nmsWorld);
        // The skull sits one block above the horse; both are offset by the same 55 blocks.
        entityWitherSkull.setLocation(initLocation.getX(), initLocation.getY() + 1 + 55, initLocation.getZ(), 0, 0);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutSpawnEntity(entityWitherSkull, 66));
        EntityHorse entityHorse = new EntityHorse(nmsWorld);
        entityHorse.setLocation(initLocation.getX(), initLocation.getY() + 55, initLocation.getZ(), 0, 0);
        // A negative age marks the horse as a baby.
        entityHorse.setAge(-1700000);
        entityHorse.setCustomName(line);
        entityHorse.setCustomNameVisible(true);
        PacketPlayOutSpawnEntityLiving spawnHorsePacket = new PacketPlayOutSpawnEntityLiving(entityHorse);
        EntityPlayer playerHandle = ((CraftPlayer) player).getHandle();
        playerHandle.playerConnection.sendPacket(spawnHorsePacket);
        // The horse rides the skull, so the visible name tag is carried at the skull's position.
        PacketPlayOutAttachEntity attachPacket = new PacketPlayOutAttachEntity(0, entityHorse, entityWitherSkull);
        playerHandle.playerConnection.sendPacket(attachPacket);
        return Arrays.asList(entityWitherSkull.getId(), entityHorse.getId());
    }

    /**
     * Either argument may be null. A null player skips the first hologram, and null players ends
     * the method after it.
     */
    public static void showToPlayers(Player player, List<Player> players, String message) {
        if (player != null) {
            HologramText msg = new HologramText(ChatColor.RED + message);
            // One block along the view direction from the eyes, then lowered 1.5 blocks.
            Location loc = player.getEyeLocation().add(player.getLocation().getDirection());
            loc.setY(loc.getY() - 1.5);
            msg.show(player, loc);
            // Removed after 20 ticks. The hide runs as an async task and sends its packets from a
            // scheduler thread.
            Bukkit.getScheduler().scheduleAsyncDelayedTask(com.mivorix.Config.Plugin2, new HologramHider(msg), 20);
        }
        if (players == null)
            return;
        for (Player target : players) {
            HologramText msg = new HologramText(ChatColor.RED + message);
            Location loc = target.getEyeLocation().add(target.getLocation().getDirection());
            loc.setY(loc.getY() - 1.5);
            msg.show(target, loc);
            // Holograms for listed players are removed through DelayedTask instead, with the same
            // 20-tick delay.
            Bukkit.getScheduler().scheduleAsyncDelayedTask(com.mivorix.Config.Plugin2, new DelayedTask(msg), 20);
        }
    }

    /**
     * Index 0 is the message for hide while nothing is shown, and index 1 the message for show
     * while already shown.
     */
    private static final String[] strings;

    // XOR-decodes the packed, length-prefixed string table
    static {
        String packed = "";
        String[] decoded = new String[2];
        int count = 0;
        int end = packed.length();
        // The first segment is 14 chars long. Each later length is read from the char right after
        // the previous segment, and the loop stops once offset reaches the end.
        int segmentLength = 14;
        for (int offset = -1; ;) {
            // offset starts at -1 so the pre-increment makes the first substring begin at 0.
            char[] chars = packed.substring(++offset, offset + segmentLength).toCharArray();
            for (int k = 0, n = chars.length; k < n; k++) {
                char key;
                // k restarts for each segment, so the seven-key cycle begins anew in every string.
                switch (k % 7) {
                    case 0:
                        key = 124;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 26;
                        break;
                    case 3:
                        key = 135;
                        break;
                    case 4:
                        key = 48;
                        break;
                    case 5:
                        key = 187;
                        break;
                    default:
                        key = 165;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += segmentLength) >= end) break;
            segmentLength = packed.charAt(offset);
        }
        strings = decoded;
    }
}
