/*
 * Turns signs into warp teleporters by listening for sign edits and right-clicks. onSignChange
 * rewrites a sign whose first line is "warp" into a coloured header plus the warp name.
 * onPlayerInteract recognises that exact header on a right-clicked sign and teleports the player
 * to the stored coordinates. Both handlers share the warplist and warps configurations read when
 * the listener is created, and use the Messages strings filled by Messages.loadMessages. After a
 * successful teleport, the handler fills in placeholders and sends a title or chat notice chosen
 * by server version.
 */
package me.jalrero.signwarper;

import me.jalrero.signwarper.files.FileManager;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Events implements Listener {
	
	  FileConfiguration list = FileManager.getConfigFile("warplist").getConfig();
	  FileConfiguration warps = FileManager.getConfigFile("warps").getConfig();
	  Main plugin = Main.getInstance();
	  
	  /**
	   * Replaces $warp, $player and $target in a message template; a message with no "$" comes
	   * back unchanged. For example, "$player sent you to $warp" with warp "shop" and player
	   * "SignWarper" becomes "SignWarper sent you to shop".
	   */
	  public String changeParameter(String message, String warp, String player, String target) {
		  if(!message.contains("$")) {
			  return message;
		  }
		  if (message.contains("$warp")) {
				message = message.replace("$warp", warp);
		  }
		  if (message.contains("$player")) {
				message = message.replace("$player", player);
		  }
		  if (message.contains("$target")) {
				message = message.replace("$target", target);
		  }
		  return message;
		  }
	  
	  /**
	   * Turns every & into the section sign so players can colour the two lower sign lines.
	   */
	  public String setColors(String s) {
		  if(s.contains("&")) {
			  return s.replace("&", "§");
		  }
		  return s;
	  }
	  
	  @EventHandler
	  public void onSignChange(SignChangeEvent e) {
		    Player p = e.getPlayer();
		    // Without either permission the sign is left exactly as typed.
		    if((!p.hasPermission("signwarper.createsign")) && (!p.hasPermission("sw.createsign"))){
		    	return;
		    }
		    if (!e.getLine(0).equalsIgnoreCase("warp")) {
		      return;
		    }
		    if (e.getLine(1).length() == 0) {
		      return;
		    }
		    String warp = e.getLine(1);
		    String line3 = e.getLine(2);
		    String line4 = e.getLine(3);
		    // This header must match the check in onPlayerInteract exactly, colour code included,
		    // or the sign will never teleport.
		    e.setLine(0, ChatColor.DARK_AQUA + " > Warp < ");
		    e.setLine(1, ChatColor.BLUE + warp);
		    e.setLine(2, ChatColor.AQUA + setColors(line3));
		    e.setLine(3, ChatColor.AQUA + setColors(line4));
		    // Warps are looked up lowercased, so a sign reading "Shop" points at "warps.shop". The
		    // sign is formatted even when the warp is missing; only the message differs.
		    if (!warps.contains("warps." + warp.toLowerCase())) {
		      p.sendMessage(Messages.prefixErr + "This warp doesn't exist yet");
		    }else{
		      p.sendMessage(Messages.prefix + "SignWarper set");
		    }
	  }
	  
	  @SuppressWarnings("deprecation")
	  @EventHandler
	  public void onPlayerInteract(PlayerInteractEvent e) {
		if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
	      return;
	    }
		    
	    if (e.getClickedBlock().getState() instanceof Sign) {
	      Sign sign = (Sign)e.getClickedBlock().getState();
	      if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_AQUA + " > Warp < ")) {
	        Player p = e.getPlayer();
	        // Lowercasing and then stripping colour leaves the plain name, so the blue "Shop" line
	        // becomes "shop" and matches the lowercase keys.
	        String warpname = ChatColor.stripColor(sign.getLine(1).toLowerCase());
	        // The error text uses the sign line with its original case, for display.
	        String notExist = changeParameter(Messages.notExist, ChatColor.stripColor(sign.getLine(1)), "SignWarper", p.getName());
	        
	        if(list.getStringList("warplist").size() == 0){
	        	p.sendMessage(notExist);
	        	return;
	        }
	        // The name must appear in the warplist and also have a section in warps. A listed name
	        // without a section, or a name that is not listed, gets the not-exist message.
	        for(String w : list.getStringList("warplist")){
	            if(w.equals(warpname)){
	            	if (warps.contains("warps." + warpname)) {
	                    World world = Bukkit.getServer().getWorld(warps.getString("warps." + warpname + ".world"));
	                    double x = warps.getDouble("warps." + warpname + ".x");
	                    double y = warps.getDouble("warps." + warpname + ".y");
	                    double z = warps.getDouble("warps." + warpname + ".z");
	                    // Yaw and pitch are optional; without both, the Location keeps yaw and
	                    // pitch 0.
	                    if((warps.get("warps." + warpname + ".yaw") != null) && (warps.get("warps." + warpname + ".pitch") != null)){
		                    float yaw = (float) warps.getDouble("warps." + warpname + ".yaw");
		                    float pitch = (float) warps.getDouble("warps." + warpname + ".pitch");
		                    p.teleport(new Location(world, x, y, z, yaw, pitch)); 
	                    } else {
	                    	p.teleport(new Location(world, x, y, z));
	                    }
	                    if(plugin.getConfig().getBoolean("play-sound-on-teleport-by-sign")){
							p.playSound(p.getLocation(), Sound.ENTITY_ENDERDRAGON_FLAP, 1.0F, 5.0F);
	                    }
	                    // Plain warp name without colour, used to fill the $warp placeholder in
	                    // the 1.9 to 1.11 titles.
	                    String warp = ChatColor.stripColor(sign.getLine(1));
	                    
	                    if(plugin.getConfig().getBoolean("send-title-on-teleport-by-sign")){
		                    // The server version prefix picks the notice: "1.8..." sends raw title
		                    // packets through Title, 1.9 to 1.11 use Player.sendTitle with the
		                    // configured templates, and any other version falls back to the chat
		                    // message.
		                    if(Messages.mcversion.startsWith("1.8")){
		                    	Title.sendTitle(p, PacketPlayOutTitle.EnumTitleAction.TITLE, "§bTeleporting to...", 10, 40, 20);
		                    	// The subtitle uses the sign line with its colour code, so the
		                    	// warp name shows in blue.
		                    	Title.sendTitle(p, PacketPlayOutTitle.EnumTitleAction.SUBTITLE, sign.getLine(1), 10, 40, 20);
		                    } else if(Messages.mcversion.startsWith("1.9") || Messages.mcversion.startsWith("1.10") || Messages.mcversion.startsWith("1.11")) { 
		                    	p.sendTitle(changeParameter(Messages.titleTeleportedTo, warp, "SignWarper", p.getName()), changeParameter(Messages.subtitleTeleportedTo, warp, "SignWarper", p.getName()));
		                    } else {
		                    	p.sendMessage(
		                    			Messages.prefix + changeParameter(Messages.messageTeleportedTo, ChatColor.stripColor(sign.getLine(1)), "SignWarper", p.getName()));
		                    }
		                    
		                    
	                    } else {
	                    	// With titles turned off, every version gets the chat message.
	                    	p.sendMessage(
	                    			Messages.prefix + changeParameter(Messages.messageTeleportedTo, ChatColor.stripColor(sign.getLine(1)), "SignWarper", p.getName()));
	                    }
	                    // Returning here stops the loop at the first matching name, so the message
	                    // after the loop is not also sent.
	                    return;
	            	} 
	            	p.sendMessage(notExist);
	            	return;
	            }
	        }
	        p.sendMessage(notExist);
	      }
	    }
	}
}
