// Stand-in for the Bukkit host: an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * Declares only a few of Bukkit's Player methods.
 */
public interface Player extends CommandSender {
	String getName();

	boolean hasPermission(String node);

	Location getLocation();

	boolean teleport(Location location);

	void sendTitle(String title, String subtitle);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
