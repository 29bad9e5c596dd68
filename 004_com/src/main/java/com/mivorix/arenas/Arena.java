package com.mivorix.arenas;

import com.google.gson.i;
import com.mivorix.Config;
import com.mivorix.data.ArenaConfig;
import com.mivorix.functions.ChatUtil;
import com.obrizo.war.WarPlayerSet;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Arena {
    private String name;

    private Location firstCorner;
    private Location secondCorner;
    private Location thirdCorner;

    private int index;
    private boolean enabled;
    private boolean ready;
    private List<String> players = new ArrayList<>();
    public static List<String> activePlayers;
    public static int counter;

    private static final String[] keys;

    public Arena(int index) {
        this.index = index;
        this.enabled = true;
    }

    // The arena is ready once all three locations are set.
    public void updateReadyState() {
        ready = firstCorner != null && secondCorner != null && thirdCorner != null;
    }

    public boolean isRegionValid() {
        if (!Config.regionsEnabled || Config.worldGuard == null) {
            return false;
        }
        if (getThirdCorner() == null) {
            return false;
        }
        if (getName2() == null) {
            return false;
        }
        boolean valid = ChatUtil.isInRegion(getThirdCorner(), getName2());
        return valid;
    }

    public void join(Player player) {
        player.teleport(thirdCorner);
        player.teleport(thirdCorner);
        players.add(player.getName());
        activePlayers.add(player.getName());

        player.setGameMode(GameMode.ADVENTURE);

        player.setAllowFlight(true);
        player.setFlying(true);
        player.setFlySpeed(1.0F);

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.hidePlayer(player);
        }
    }

    public boolean containsPlayer(Player player) {
        return players.contains(player.getName());
    }

    public void leave(Player player) {
        if (containsPlayer(player)) {
            players.remove(player.getName());
        }
        activePlayers.remove(player.getName());
        WarPlayerSet.playerNames.remove(player.getName());

        Location spawnLocation = Config.lobbyWorld.getSpawnLocation();
        player.teleport(spawnLocation);
        player.teleport(spawnLocation);

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.showPlayer(player);
        }
        player.setAllowFlight(false);
        player.setFlying(false);
        player.setGameMode(GameMode.SURVIVAL);

        if (i.b != 0) {
            counter++;
        }
    }

    public List<String> getPlayers() {
        return players;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name;
    }

    public boolean isReady() {
        return ready;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setFirstCorner(Location firstCorner) {
        this.firstCorner = firstCorner;
        updateReadyState();
    }

    public void setSecondCorner(Location secondCorner) {
        this.secondCorner = secondCorner;
        updateReadyState();
    }

    public void setThirdCorner(Location thirdCorner) {
        this.thirdCorner = thirdCorner;
        updateReadyState();
    }

    public Location getFirstCorner() {
        return firstCorner;
    }

    public Location getSecondCorner() {
        return secondCorner;
    }

    public Location getThirdCorner() {
        return thirdCorner;
    }

    // Where the first team starts a war (the first location); a copy, as callers move it.
    public Location getSpawnLocation() {
        return firstCorner.clone();
    }

    // Where the second team starts a war (the second location); a copy, as callers move it.
    public Location getCenter() {
        return secondCorner.clone();
    }

    public int getIndex() {
        return index;
    }

    public void save() {
        Location location;
        String rootNodeName = ArenaConfig.rootKey + "" + index;

        ArenaConfig.config.set(rootNodeName, "");
        ArenaConfig.config.set(rootNodeName + keys[11], name);

        location = getFirstCorner();
        if (location != null) {
            ArenaConfig.config.set(rootNodeName + keys[0], getFirstCorner().getWorld().getName());
            ArenaConfig.config.set(rootNodeName + keys[10], getFirstCorner().getX());
            ArenaConfig.config.set(rootNodeName + keys[7], getFirstCorner().getY());
            ArenaConfig.config.set(rootNodeName + keys[15], getFirstCorner().getZ());
            ArenaConfig.config.set(rootNodeName + keys[2], getFirstCorner().getPitch());
            ArenaConfig.config.set(rootNodeName + keys[5], getFirstCorner().getYaw());
        }

        location = getSecondCorner();
        if (location != null) {
            ArenaConfig.config.set(rootNodeName + keys[12], getSecondCorner().getWorld().getName());
            ArenaConfig.config.set(rootNodeName + keys[8], getSecondCorner().getX());
            ArenaConfig.config.set(rootNodeName + keys[17], getSecondCorner().getY());
            ArenaConfig.config.set(rootNodeName + keys[18], getSecondCorner().getZ());
            ArenaConfig.config.set(rootNodeName + keys[16], getSecondCorner().getPitch());
            ArenaConfig.config.set(rootNodeName + keys[3], getSecondCorner().getYaw());
        }

        location = getThirdCorner();
        if (location != null) {
            ArenaConfig.config.set(rootNodeName + keys[9], getThirdCorner().getWorld().getName());
            ArenaConfig.config.set(rootNodeName + keys[1], getThirdCorner().getX());
            ArenaConfig.config.set(rootNodeName + keys[6], getThirdCorner().getY());
            ArenaConfig.config.set(rootNodeName + keys[13], getThirdCorner().getZ());
            ArenaConfig.config.set(rootNodeName + keys[14], getThirdCorner().getPitch());
            ArenaConfig.config.set(rootNodeName + keys[4], getThirdCorner().getYaw());
        }

        ArenaConfig.save();
        updateReadyState();
        ArenaRegistry.register(this);
    }

    // Decodes the string table used by save().
    static {
        String[] decoded = new String[19];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\t';
        int position = -1;
        outer:
        while (true) {
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                    int mask;
                    switch (charIndex % 7) {
                        case 0:
                            mask = 14;
                            break;
                        case 1:
                            mask = 96;
                            break;
                        case 2:
                            mask = 210;
                            break;
                        case 3:
                            mask = 137;
                            break;
                        case 4:
                            mask = 47;
                            break;
                        case 5:
                            mask = 33;
                            break;
                        default:
                            mask = 188;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ mask);
                }
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        keys = decoded;
        activePlayers = new ArrayList<>();
    }
}
