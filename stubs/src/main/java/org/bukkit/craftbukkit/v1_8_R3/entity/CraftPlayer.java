// Stand-in for the Bukkit host's player: prints, with the player's name, all that he is sent.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final EntityPlayer handle;
	private Location location;

	public CraftPlayer(String name, Location location) {
		this.name = name;
		this.location = location;
		handle = new EntityPlayer(this);
	}

	public void print(String text) {
		System.out.println("[" + name + "] " + text);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the nodes added here count; Bukkit also grants default nodes, such as to ops.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * This always returns true; Bukkit first fires a teleport event that can be cancelled.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		print("teleport " + location);
		return true;
	}

	public void sendMessage(String message) {
		print(message);
	}

	public void sendTitle(String title, String subtitle) {
		print("title " + title + " / " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print("sound " + sound + " " + volume + " " + pitch);
	}
}
