// Stand-in for the game server (Bukkit's Server): main(offline, NAME[:banned|muted|jailed]...).
package org.bukkit;

import com.earth2me.essentials.*;
import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	public CommandSender console = System.out::println;
	private boolean onlineMode;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	public JavaPlugin plugin;

	public boolean getOnlineMode() { return onlineMode; }
	/**
	 * These are fixed values in this stub, unlike Bukkit, where the IP and port come from the
	 * server's settings.
	 */
	public String getIp() { return "127.0.0.1"; }
	public int getPort() { return 25565; }
	public String getServerName() { return "Stand-in Server"; }
	public String getServerId() { return "stand-in"; }
	public OfflinePlayer[] getOfflinePlayers() { return players.values().toArray(new OfflinePlayer[0]); }
	public OfflinePlayer getOfflinePlayer(String name) { return players.getOrDefault(name, new Player(name, false)); }
	public PluginManager getPluginManager() { return pluginManager; }
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }

	public static Server start(String... args) throws Exception
	{
		Server server = Bukkit.server = new Server();
		server.onlineMode = !Arrays.asList(args).contains("offline");
		Essentials essentials = new Essentials();
		for (String argument : args)
		{
			String[] player = (argument + ":").split(":");
			if (!argument.equals("offline"))
				server.players.put(player[0], new Player(player[0], argument.endsWith(":banned")));
			if (argument.endsWith(":muted") || argument.endsWith(":jailed"))
				essentials.users.put(player[0], new User(player[1]));
		}
		if (!essentials.users.isEmpty())
			server.pluginManager.enablePlugin(essentials);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (String name : ((Map<String, Object>) description.get("commands")).keySet())
			server.commands.put(name, new PluginCommand());
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.pluginManager.enablePlugin(server.plugin);
		return server;
	}

	public void run(String line) throws Exception
	{
		CommandSender sender = console;
		int typed = line.indexOf(": /");
		if (typed > 0)
		{
			Player player = (Player) getOfflinePlayer(line.substring(0, typed));
			line = line.substring(typed + 3);
			pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, "/" + line));
			sender = player;
		}
		else
			pluginManager.callEvent(new ServerCommandEvent(sender, line));
		String[] words = line.split(" ");
		// A disabled plugin's command is skipped silently here, whereas Bukkit's PluginCommand
		// throws a CommandException.
		if (commands.containsKey(words[0]) && plugin.isEnabled())
			commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception
	{
		Server server = start(args);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.equals("stop");)
			server.run(line);
		server.plugin.setEnabled(false);
	}
}
