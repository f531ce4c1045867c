// Stand-in for Essentials' User.
package com.earth2me.essentials;

public class User
{
	private final String state;

	public User(String state) { this.state = state; }
	public boolean isMuted() { return state.equals("muted"); }
	public boolean isJailed() { return state.equals("jailed"); }
}
