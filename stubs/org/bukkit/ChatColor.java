// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor
{
	DARK_PURPLE, DARK_GRAY;

	public String toString() { return this == DARK_PURPLE ? "\u00a75" : "\u00a78"; }
}
