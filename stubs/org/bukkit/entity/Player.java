// Stand-in for Bukkit's Player; prints what is sent to it.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender
{
	public Player(String name, boolean banned) { super(name, banned); }
	public void sendMessage(String message) { System.out.println("[to " + getName() + "] " + message); }
}
