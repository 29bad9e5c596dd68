/*
 * Runs once when WarAsk.run's delay of timeoutTicks ends, tells recipients and then the sender
 * that the ask expired, and calls expire.
 */
package com.obrizo.war;

import com.mivorix.Config;
import com.mivorix.data.Messages;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class AskExpiryTask
  extends BukkitRunnable
{
  final WarAsk request;
  
  AskExpiryTask(WarAsk ask)
  {
    this.request = ask;
  }
  
  @Override
  public void run()
  {
    // Recipients are fetched again here, so only members online now get the message.
    for (Player other : this.request.getRecipients()) {
      other.sendMessage(Config.prefix + Messages.THIS_ASK_EXPIRED.getMessage(this.request.getSenderName()));
    }
    WarAsk.senderOf(this.request).sendMessage(Config.prefix + Messages.YOUR_ASK_EXPIRED.getMessage(this.request.getTargetName()));
    this.request.expire();
  }
}
