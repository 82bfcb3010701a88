/*
 * Sends a title or subtitle to a player on a 1.8 server. It builds the chat JSON itself and writes
 * packets straight to the player's connection.
 */
package me.jalrero.signwarper;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Title {
	  
		public static void sendTitle(Player player, PacketPlayOutTitle.EnumTitleAction type, String msg, int fadeInTime, int showTime, int fadeOutTime) {
            // Escape the text so it cannot break out of the JSON string
            String text = msg == null ? null : msg.replace("\\", "\\\\").replace("\"", "\\\"");
            IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + text + "\"}");
            // Only TITLE and SUBTITLE are sent; any other action returns before a packet is built.
            if (!(type == PacketPlayOutTitle.EnumTitleAction.TITLE || type == PacketPlayOutTitle.EnumTitleAction.SUBTITLE)) {
                return;
            }
            PacketPlayOutTitle title = new PacketPlayOutTitle(type, chatTitle);
            // Timing goes in its own packet, sent right after the text packet, using the three
            // values as passed (10, 40, 20 from the sign handler).
            PacketPlayOutTitle length = new PacketPlayOutTitle(fadeInTime, showTime, fadeOutTime);
            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(title);
            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(length);
        }
	}
