package com.obrizo.war;

import chat.json.JsonMessage;
import com.google.gson.i;
import com.mivorix.Config;
import com.mivorix.data.Article;
import com.mivorix.data.GameSetupMenu;
import com.mivorix.data.Messages;
import com.garrilio.factions.FactionRelation;
import com.mivorix.functions.RepeatingCommandTask;

import java.util.Date;
import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class WarAsk
  implements Runnable
{
  public static int stringTableState;
  private static final String[] STRINGS;
  private String senderName;
  private String targetName;
  private Player sender;
  private GameSetupMenu listener;
  private int timeoutTicks = 10;
  private int round;
  private BukkitTask task;
  private RepeatingCommandTask repeater;
  static final long TIMEOUT_MILLIS = 60000L;
  private Date expiresAt;
  private int timeoutSeconds;
  private boolean accepted;
  private Article result;
  
  static
  {
    // decode the string table
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0002';
    int offset = -1;
    boolean lastPart = false;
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
          key = 12;
          break;
        case 1: 
          key = 53;
          break;
        case 2: 
          key = 110;
          break;
        case 3: 
          key = 252;
          break;
        case 4: 
          key = 20;
          break;
        case 5: 
          key = 12;
          break;
        default: 
          key = 16;
        }
        chars[j] = ((char)(chars[j] ^ key));
      }
      decoded[(count++)] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength)
      {
        chunkLength = packed.charAt(offset);
      }
      else
      {
        if (lastPart) {
          break;
        }
        // the table continues in a second packed string
        packed = "";
        packedLength = "".length();
        chunkLength = '\u0004';
        offset = -1;
        lastPart = true;
      }
    }
    STRINGS = decoded;
    stringTableState = 3;
  }
  
  public WarAsk(Player sender, String targetName)
  {
    this.sender = sender;
    this.senderName = Config.ArenaIndex.getFactionName2(sender);
    this.targetName = Config.ArenaIndex.getFactionName2(targetName);
    
    this.timeoutSeconds = (Config.askRepeats * Config.askInterval);
    this.round = 1;
    setTimeoutSeconds(this.timeoutSeconds);
    this.listener = new GameSetupMenu(this);
    this.listener.openAsync();
    register();
  }
  
  public void register()
  {
    TeamRegistry.add(this);
  }
  
  public String header()
  {
    return STRINGS[8] + this.round + STRINGS[9] + this.round + STRINGS[5];
  }
  
  public int remainingSeconds()
  {
    Date now = new Date();
    return (int)((this.expiresAt.getTime() - now.getTime()) / 1000L);
  }
  
  public void start()
  {
    this.repeater = new RepeatingCommandTask(getRecipients(), buildChoices());
    
    this.repeater.setIntervalSeconds(Config.askInterval);
    this.repeater.setLimit(Config.askRepeats);
    this.repeater.run();
    
    run();
    
    this.expiresAt = new Date(System.currentTimeMillis() + this.timeoutSeconds * 1000);
    
    Config.ArenaIndex.sendFactionMessage(this.senderName, header() + Messages.PLAYER_SEND_ASK.getMessage(this.sender.getName(), this.targetName));
    try
    {
      finalize();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }
  
  public String getSenderName()
  {
    return this.senderName;
  }
  
  public String getTargetName()
  {
    return this.targetName;
  }
  
  public void setTimeoutSeconds(int sec)
  {
    this.timeoutTicks = (sec * 20);
  }
  
  public int getRound()
  {
    return this.round;
  }
  
  public void setRound(int round)
  {
    this.round = round;
  }
  
  public Player getSender()
  {
    return this.sender;
  }
  
  public GameSetupMenu getListener()
  {
    return this.listener;
  }
  
  public String[] buildChoices()
  {
    int flag = WarFlags.counter;
    String[] out = new String[2];
    
    String line1 = header() + Messages.ASK_BY.toString() + STRINGS[4] + Config.ArenaIndex.getFactionName2(getSender()) + STRINGS[3];
    String line2 = STRINGS[6] + Messages.CHOOSE.toString() + STRINGS[7];
    
    out[0] = new JsonMessage(line1).then("").build();
    
    out[1] = new JsonMessage(line2).then(Messages.ACCEPT.toString() + STRINGS[0]).tooltip(STRINGS[10] + Messages.ACCEPT_DESC.toString()).command(STRINGS[11] + this.senderName).then(STRINGS[2]).then(Messages.DECLINE.toString()).tooltip(Messages.DECLINE_DESC.toString()).command(STRINGS[1] + this.senderName).build();
    
    if (i.b != 0) {
      WarFlags.counter = flag + 1;
    }
    return out;
  }
  
  public Player[] getRecipients()
  {
    int flag = WarFlags.counter;
    Player[] recipients = new Player[Config.ArenaIndex.getOnlineMembers(this.targetName, true).size()];int index = 0;
    Iterator iterator = Config.ArenaIndex.getOnlineMembers(this.targetName, true).iterator();
    while (iterator.hasNext())
    {
      Player player = (Player)iterator.next();
      if ((flag == 0) && (Config.ArenaIndex.getRole2(player).isAtLeast(FactionRelation.RECRUIT))) {
        recipients[(index++)] = player;
      }
    }
    return java.util.Arrays.copyOf(recipients, index);
  }
  
  @Override
  public void run()
  {
    this.task = new AskExpiryTask(this).runTaskLater(Config.Plugin2, this.timeoutTicks);
  }
  
  public void cancelTask()
  {
    this.task.cancel();
  }
  
  public void expire()
  {
    int flag = WarFlags.counter;
    if ((flag == 0) && (TeamRegistry.indexOfPlayer(this.sender) != -1)) {
      TeamRegistry.teams.remove(TeamRegistry.indexOfPlayer(this.sender));
    }
    if (flag == 0) {
      this.repeater.cancel();
    }
  }
  
  public int getTimeoutTicks()
  {
    return this.timeoutTicks;
  }
  
  public Article getResult()
  {
    return this.result;
  }
  
  public boolean isAccepted()
  {
    return this.accepted;
  }
  
  public void setAccepted(boolean accepted)
  {
    this.accepted = accepted;
  }
  
  public void setResult(Article result)
  {
    this.result = result;
  }
  
  static Player senderOf(WarAsk request)
  {
    return request.sender;
  }
}
