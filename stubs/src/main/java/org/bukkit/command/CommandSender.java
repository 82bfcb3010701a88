// Stand-in for the Bukkit host: the console or a player typing a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
