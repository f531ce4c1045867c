// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public class JavaPlugin
{
	private boolean enabled;

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return Bukkit.getServer(); }
	public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }
	/**
	 * Uses the class's simple name, where Bukkit uses the name in plugin.yml.
	 */
	public String getName() { return getClass().getSimpleName(); }
	public File getDataFolder() { return new File("plugins", getName()); }
	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean enabled)
	{
		if (this.enabled != enabled)
		{
			this.enabled = enabled;
			if (enabled)
				onEnable();
			else
				onDisable();
		}
	}
}
