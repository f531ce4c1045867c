// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

	public void enablePlugin(JavaPlugin plugin)
	{
		plugins.put(plugin.getName(), plugin);
		plugin.setEnabled(true);
	}

	public boolean isPluginEnabled(String name) { return plugins.containsKey(name) && plugins.get(name).isEnabled(); }
	public JavaPlugin getPlugin(String name) { return plugins.get(name); }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

	/**
	 * Ignores handler priority, unlike Bukkit, which calls handlers in EventPriority order.
	 */
	public void callEvent(Object event) throws Exception
	{
		for (Map.Entry<Listener, JavaPlugin> listener : listeners.entrySet())
			for (Method method : listener.getKey().getClass().getMethods())
				if (listener.getValue().isEnabled() && method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener.getKey(), event);
	}
}
