/*
 * Forwards each player-typed command to command.report as a silent report, unless Cerberus ignores
 * that player's UUID; "/ban Bob" drops its slash and becomes ["ban", "Bob"].
 */
package cerberus;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandPreprocess implements Listener
{
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event)
	{
		if (!Cerberus.isIgnoredCommand(event.getPlayer().getUniqueId()))
		{
			command.report(event.getPlayer(), event.getMessage().substring(1).split(" "), true);
		}
	}
}
