/*
 * Sends a war command from a player to the first handler whose alias matches the first argument,
 * trying handlers in a fixed order and returning whether one matched. With no arguments it shows
 * the arena list instead. A nonzero ArenaTabCompleter.flag cuts this short.
 */
package com.mivorix.cmd;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarCommandExecutor
  implements CommandExecutor
{
  public boolean onCommand(CommandSender s, Command c, String string, String[] strings)
  {
	int f = ArenaTabCompleter.flag;
	  
	// a set flag skips the sender check
	if (f == 0 && !(s instanceof Player)) {
      return false;
    }
    Player player = (Player)s;
    // a set flag only reports whether the first argument is an arena alias
    if (f != 0) {
      return ArenaCommand.isAlias(strings[0]);
    }
    // Each later check is skipped once found is true, so when two handlers share an alias the
    // earlier one wins.
    boolean found = false;
    if (strings.length == 0) {
      ArenaListCommand.execute(player, strings);
      // False makes Bukkit also send the command's usage text.
      return false;
    }
    if (found == false) { if (ArenaCommand.isAlias(strings[0])) {
        found = true;
        ArenaCommand.sendArenaList(player, strings);
      } }
    if (found == false) { if (ArenaEditCommand.matchesAlias(strings[0])) {
        found = true;
        ArenaEditCommand.execute(player, strings);
      } }
    if (found == false) { if (CreateArenaCommand.isAlias(strings[0])) {
        found = true;
        CreateArenaCommand.createArena(player, strings);
      } }
    if (found == false) { if (ArenaListCommand.matchesAlias(strings[0])) {
        found = true;
        ArenaListCommand.execute(player, strings);
      } }
    if (found == false) { if (SpectateCommand.isAlias(strings[0])) {
        found = true;
        SpectateCommand.execute(player, strings);
      } }
    if (found == false) { if (ArenaLeaveCommands.isAlias(strings[0])) {
        found = true;
        ArenaLeaveCommands.leave(player, strings);
      }
    }
    // False when no alias matched, which again triggers Bukkit's usage text.
    return found;
  }
}
