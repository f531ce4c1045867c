// Stand-in for the Essentials plug-in.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin
{
	public final Map<String, User> users = new HashMap<>();

	public User getUser(String name) { return users.getOrDefault(name, new User("")); }
}
