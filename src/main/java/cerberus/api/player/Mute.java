/*
 * Reports through the OnPlayerMute service method and passes the other arguments to Report
 * unchanged.
 */
package cerberus.api.player;

import org.bukkit.command.CommandSender;

public class Mute extends Report
{
	public Mute(CommandSender sender, String[] args, boolean silent)
	{
		super("OnPlayerMute", sender, args, silent);
	}
}
