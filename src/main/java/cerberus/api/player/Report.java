/*
 * Runs one sanction report on its own thread. It looks up the player named in args[1] and sends
 * the token, that player's UUID and name to the given service method. It then turns the reply into
 * a language message that quotes args[0], the sanction word. The message is always logged, and it
 * also goes to the sender unless the report is silent or has no sender.
 */
package cerberus.api.player;

import cerberus.Cerberus;

import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Report extends Thread
{
	private final String method;
	private final CommandSender sender;
	private final String[] args;
	private final boolean silent;

	public Report(String method, CommandSender sender, String[] args, boolean silent)
	{
		this.method = method;
		this.sender = sender;
		this.args = args;
		this.silent = silent;
	}

	public void run()
	{
		OfflinePlayer player = Cerberus.getthisServer().getOfflinePlayer(args[1]);
		Map<String, ?> Result = Cerberus.getApi().getMethod(method, "&token=" + Cerberus.getConfiguration().getToken(),
				"&uuid=" + player.getUniqueId(), "&name=" + player.getName());
		String message;
		if (Result == null)
		{
			message = Cerberus.getLanguage().getMessage("PLAYER.NOANSWER", args[0], player.getName());
		}
		else if (((String) Result.get("status")).equalsIgnoreCase("success"))
		{
			message = Cerberus.getLanguage().getMessage("PLAYER.REPORTED", args[0], player.getName());
		}
		else
		{
			// Any reply whose status is not "success" is shown as ERROR, with the service's
			// errorCode and errorMessage.
			message = Cerberus.getLanguage().getMessage("ERROR", Result.get("errorCode").toString(), Result.get("errorMessage").toString());
		}
		Cerberus.getlog().write(message);
		if (!silent && sender != null)
		{
			sender.sendMessage(Cerberus.SendMessage() + " " + message);
		}
	}
}
