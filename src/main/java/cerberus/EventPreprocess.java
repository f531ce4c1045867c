/*
 * Passes each console command line, split on spaces, silently to command.report, so a line such as
 * "mute Frank" starts a report.
 */
package cerberus;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;

public class EventPreprocess implements Listener
{
	@EventHandler
	public void onServerCommand(ServerCommandEvent event)
	{
		command.report(event.getSender(), event.getCommand().split(" "), true);
	}
}
