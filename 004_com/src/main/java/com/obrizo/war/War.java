/*
 * Holds one faction war: two team lists filled by isPending, a GameStep that moves on from
 * JOIN_STEP, and the countdowns and results that the step task reads and writes through the
 * package-level static accessors. When both teams are full, the step switches to SEARCH_STEP, and
 * from then on the timer task started by the WarAsk constructor drives the war. removePlayer and
 * endFight settle the winners and losers. The getters hand out the live Player lists, so callers
 * change the war's teams directly.
 */
package com.obrizo.war;

import com.mivorix.Config;
import com.mivorix.arenas.Arena;
import com.mivorix.data.Article;
import com.mivorix.data.PlayerDataStore2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

// An accepted war between two factions: the asking faction's team (first) and the asked one's (second).
// Players join until both teams are full; then WarStepTask, run every second, takes it through its steps.
public class War {
    private final String name;
    private final String title;
    private final int maxPerTeam;
    private final Article mode;
    private final boolean ownStuff;
    private final List<Player> firstTeam = new ArrayList<Player>();
    private final List<Player> secondTeam = new ArrayList<Player>();
    /**
     * Not final, because endFight swaps in fresh lists each time it runs, so a list fetched before
     * a later endFight goes stale.
     */
    private List<Player> winners = new ArrayList<Player>();
    private List<Player> losers = new ArrayList<Player>();
    private GameStep step = GameStep.JOIN_STEP;
    private Arena arena;
    private BukkitTask task;
    /**
     * The countdowns copy the Config values when the war is made, so a later Config change leaves
     * this war's timings as they were; searchCountdown starts at 0.
     */
    private int searchDelay = Config.cooldown;
    private int searchCountdown;
    private int teleportCountdown = Config.teleportLimit;
    private int startCountdown = Config.graceTime;
    private int fightTime = Config.fightLimit;
    /**
     * Set to maxPerTeam at the moment both teams fill, so it records the team size the war began
     * with.
     */
    private int startingCount;
    private boolean running;
    private boolean over;
    private boolean equal;

    public War(WarAsk ask) {
        this(ask.getSenderName(), ask.getTargetName(), ask.getRound(), ask.getResult(), ask.isAccepted());
        // Starts WarStepTask after 20 ticks and then every 20 ticks, which is one second at the
        // server's normal tick rate; the five-argument constructor starts no task, so task stays
        // null there.
        this.task = new WarStepTask(this).runTaskTimer(Config.Plugin2, 20L, 20L);
    }

    public War(String name, String title, int maxPerTeam, Article mode, boolean ownStuff) {
        this.name = name;
        this.title = title;
        this.maxPerTeam = maxPerTeam;
        // A null mode falls back to Article.NORMAL, so getSessionId never returns null.
        this.mode = mode == null ? Article.NORMAL : mode;
        this.ownStuff = ownStuff;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getOpponent(String faction) {
        // Any name other than this war's own name gets name back, so in a Red/Blue war both
        // getOpponent("Blue") and getOpponent("Green") give "Red".
        return name.equalsIgnoreCase(faction) ? title : name;
    }

    public String getPrefix() {
        return Config.prefix;
    }

    public int getMaxPerTeam() {
        return maxPerTeam;
    }

    public List<Player> getFirstTeam() {
        return firstTeam;
    }

    public List<Player> getSecondTeam() {
        return secondTeam;
    }

    public GameStep getStep() {
        return step;
    }

    public Arena getArena() {
        return arena;
    }

    public boolean isStarted() {
        return step != GameStep.JOIN_STEP;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    // The players in wars: its members are static.
    public WarPlayerSet getPlayerSet() {
        return new WarPlayerSet();
    }

    public Block getSpawn() {
        return Config.lobbyWorld.getSpawnLocation().getBlock();
    }

    // The faction name of the player's team, or null.
    public String getTeamName(Player player) {
        return firstTeam.contains(player) ? name : secondTeam.contains(player) ? title : null;
    }

    // Adds the player to the team of their faction while players join: true if added, false if the
    // player is already in a team, the team is full, joining is over or the faction is not in this war.
    // The player's experience is kept to be given back after the war. Both teams full: the arena search starts.
    public boolean isPending(Player player) {
        String faction = Config.ArenaIndex.getFactionName2(player);
        // The asking faction is tested first, so if both names match ignoring case, every joiner
        // goes to the first team.
        List<Player> team = name.equalsIgnoreCase(faction) ? firstTeam : title.equalsIgnoreCase(faction) ? secondTeam : null;
        // With maxPerTeam 0 every join is refused, because 0 >= 0 holds, and this method never
        // moves the step out of JOIN_STEP.
        if (step != GameStep.JOIN_STEP || team == null || getTeamName(player) != null || team.size() >= maxPerTeam) {
            return false;
        }
        team.add(player);
        PlayerDataStore2.savePlayer(player);
        // With maxPerTeam 2, the fourth accepted join, whichever team it lands in, sets
        // startingCount to 2 and the step to SEARCH_STEP.
        if (firstTeam.size() >= maxPerTeam && secondTeam.size() >= maxPerTeam) {
            startingCount = maxPerTeam;
            step = GameStep.SEARCH_STEP;
        }
        return true;
    }

    // Removes the player from their team; a team left empty during the fight ends it.
    public boolean removePlayer(Player player) {
        // The || stops at the first team when the player was found there, so only one list is
        // changed.
        boolean removed = firstTeam.remove(player) || secondTeam.remove(player);
        // Outside FIGHT_STEP a removal only frees a place. During the fight, the step is set to
        // VICTORY_STEP and over is reset before endFight runs, so the next tick finds the winners
        // and losers already chosen.
        if (removed && step == GameStep.FIGHT_STEP && (firstTeam.isEmpty() || secondTeam.isEmpty())) {
            step = GameStep.VICTORY_STEP;
            over = false;
            endFight(this);
        }
        return removed;
    }

    // Both factions hear it, members in the war or not.
    public void broadcast(String message) {
        Config.ArenaIndex.sendFactionMessage(name, message);
        Config.ArenaIndex.sendFactionMessage(title, message);
    }

    // Only the players of both teams hear it.
    public void sendMessage(String message) {
        for (Player player : firstTeam) {
            player.sendMessage(message);
        }
        for (Player player : secondTeam) {
            player.sendMessage(message);
        }
    }

    public void teleportTeam(List<Player> team, Location location) {
        for (Player player : team) {
            player.teleport(location);
        }
    }

    // The team with more players left wins; at equal numbers, the one with more health.
    static void endFight(War war) {
        war.winners = new ArrayList<Player>();
        war.losers = new ArrayList<Player>();
        // For example, 2 against 2 with total health 30.0 and 25.5 gives compare > 0, so the first
        // team wins; equal sizes and equal health leave both lists empty and set equal.
        int compare = Integer.compare(war.firstTeam.size(), war.secondTeam.size());
        if (compare == 0) {
            compare = Double.compare(health(war.firstTeam), health(war.secondTeam));
        }
        war.equal = compare == 0;
        if (compare > 0) {
            war.winners.addAll(war.firstTeam);
            war.losers.addAll(war.secondTeam);
        } else if (compare < 0) {
            war.winners.addAll(war.secondTeam);
            war.losers.addAll(war.firstTeam);
        }
    }

    private static double health(List<Player> team) {
        double health = 0;
        for (Player player : team) {
            // An empty team sums to 0.0.
            health += player.getHealth();
        }
        return health;
    }

    // The arena's spectators leave it, and the war's steps stop.
    static void clearArenas(War war) {
        // task is null for wars made with the five-argument constructor, so cancel is only called
        // when a timer was started.
        if (war.task != null) {
            war.task.cancel();
        }
        // Iterates over a copy of the arena's player names so that leave can change the arena's
        // own list during the loop; arena must already be set through setArena, and names with no
        // online player are skipped.
        for (String spectator : new ArrayList<String>(war.arena.getPlayers())) {
            Player player = Bukkit.getPlayer(spectator);
            if (player != null) {
                war.arena.leave(player);
            }
        }
    }

    /**
     * The package-level static accessors below give WarStepTask and other code in com.obrizo.war
     * access to the war's state without public setters.
     */
    static GameStep getStep(War war) {
        return war.step;
    }

    static void setStep(War war, GameStep step) {
        war.step = step;
    }

    static Arena getArena(War war) {
        return war.arena;
    }

    static void setArena(War war, Arena arena) {
        war.arena = arena;
    }

    static List<Player> getTeamOne(War war) {
        return war.firstTeam;
    }

    static List<Player> getTeamTwo(War war) {
        return war.secondTeam;
    }

    static List<Player> getWinners(War war) {
        return war.winners;
    }

    static List<Player> getLosers(War war) {
        return war.losers;
    }

    static String getKeyOne(War war) {
        return war.name;
    }

    static String getKeyTwo(War war) {
        return war.title;
    }

    static Article getSessionId(War war) {
        return war.mode;
    }

    static int getStartingCount(War war) {
        return war.startingCount;
    }

    // Players fight with their own stuff: no kit menu.
    static boolean isDone(War war) {
        return war.ownStuff;
    }

    static boolean isEqual(War war) {
        return war.equal;
    }

    static boolean isOver(War war) {
        return war.over;
    }

    static void setOver(War war, boolean over) {
        war.over = over;
    }

    static int getSearchDelay(War war) {
        return war.searchDelay;
    }

    static int getSearchCountdown(War war) {
        return war.searchCountdown;
    }

    static void setSearchCountdown(War war, int value) {
        war.searchCountdown = value;
    }

    static int getTeleportCountdown(War war) {
        return war.teleportCountdown;
    }

    static void setTeleportCountdown(War war, int value) {
        war.teleportCountdown = value;
    }

    static int getStartCountdown(War war) {
        return war.startCountdown;
    }

    static void setStartCountdown(War war, int value) {
        war.startCountdown = value;
    }

    static int getFightTime(War war) {
        return war.fightTime;
    }

    static void setFightTime(War war, int value) {
        war.fightTime = value;
    }
}
