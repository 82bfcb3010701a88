// Stand-in for the 1.8 server internals: a player's connection; each packet sent is printed.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(Object packet) {
		player.print("packet " + packet);
	}
}
