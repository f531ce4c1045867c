/*
 * Maps a sanction word and a player name to a started Report thread, both for the /cerberus
 * command and for the silent listeners that watch typed commands.
 */
package cerberus;

import cerberus.api.player.Ban;
import cerberus.api.player.Jail;
import cerberus.api.player.Mute;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class command implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (!report(sender, args, false))
		{
			sender.sendMessage(Cerberus.SendMessage() + " " + Cerberus.getLanguage().getMessage("COMMAND.USAGE", Cerberus.getVersion()));
		}
		// Returning true keeps Bukkit from also sending the usage text from plugin.yml.
		return true;
	}

	/**
	 * Starts the report args[0] names for the player args[1]; false when none.
	 */
	public static boolean report(CommandSender sender, String[] args, boolean silent)
	{
		if (args.length < 2)
		{
			return false;
		}
		// The match is exact and case-sensitive, so "Ban" or "kick" returns false; words after
		// args[1] are ignored.
		switch (args[0])
		{
			case "ban":
				new Ban(sender, args, silent).start();
				// Returns as soon as the thread starts, before the service answers.
				return true;
			case "mute":
				new Mute(sender, args, silent).start();
				return true;
			case "jail":
				new Jail(sender, args, silent).start();
				return true;
			default:
				return false;
		}
	}
}
