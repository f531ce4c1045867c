/*
 * Reports through the OnPlayerBan service method and passes the other arguments to Report
 * unchanged.
 */
package cerberus.api.player;

import org.bukkit.command.CommandSender;

public class Ban extends Report
{
	public Ban(CommandSender sender, String[] args, boolean silent)
	{
		super("OnPlayerBan", sender, args, silent);
	}
}
