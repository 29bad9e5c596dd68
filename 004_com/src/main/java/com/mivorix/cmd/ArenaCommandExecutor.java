/*
 * Routes a player's arena subcommand to the first handler whose alias check accepts the first
 * argument, trying help, war, join, invite, second join, leave, kit and ladder in that order.
 * Non-players are refused.
 */
package com.mivorix.cmd;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import com.mivorix.data.Messages;

public class ArenaCommandExecutor implements CommandExecutor {

	public boolean onCommand(final CommandSender sender, final Command command, final String s, final String[] args) {
		// Returning false makes Bukkit show the command's usage text to non-player senders.
		if (!(sender instanceof Player)) {
			return false;
		}
		final Player p = (Player) sender;
		// After help is sent, the next check ends the call, since there is no args[0] to read.
		if (args.length == 0) {
			HelpCommand.sendHelp(p, args);
		}
		if (args.length < 1) {
			return true;
		}
		if (HelpCommand.isAlias(args[0])) {
			HelpCommand.sendHelp(p, args);
			return true;
		}
		if (WarCommand.isAlias(args[0])) {
			WarCommand.ask(p, args);
			return true;
		}
		if (JoinCommand.isAlias(args[0])) {
			JoinCommand.join(p, args);
			return true;
		}
		if (FactionInviteCommand.isAlias(args[0])) {
			FactionInviteCommand.handleInvite(p, args);
			return true;
		}
		if (JoinCommand2.isAlias(args[0])) {
			JoinCommand2.joinWar(p, args);
			return true;
		}
		if (LeaveCommand.isAlias(args[0])) {
			LeaveCommand.leave(p, args);
			return true;
		}
		if (KitCommand.isAlias(args[0])) {
			KitCommand.execute(p, args);
			return true;
		}
		if (LadderCommand.matchesAlias(args[0])) {
			LadderCommand.execute(p, args);
			return true;
		}
		// Reached only when no alias matched; the unknown word goes into the message.
		p.sendMessage(Messages.INVALID_ARGS.getMessage(args[0]));
		return true;
	}

}
