// Stand-in for Bukkit's OfflinePlayer; its UUID comes from its name.
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer
{
	private final String name;
	private final boolean banned;

	public OfflinePlayer(String name, boolean banned) { this.name = name; this.banned = banned; }
	public String getName() { return name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
	public boolean isBanned() { return banned; }
}
