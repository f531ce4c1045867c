/*
 * Reports through the OnPlayerJail service method and passes the other arguments to Report
 * unchanged.
 */
package cerberus.api.player;

import org.bukkit.command.CommandSender;

public class Jail extends Report
{
	public Jail(CommandSender sender, String[] args, boolean silent)
	{
		super("OnPlayerJail", sender, args, silent);
	}
}
