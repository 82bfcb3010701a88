/*
 * Shared command helpers: a teleport sound gated by a config flag, a help listing that varies by
 * sender and permission, and warp listings for players and the console. Both list methods run the
 * same logic on the static warplist and warps configurations. The warplist's "warplist" string
 * list gives the names and their order. A name is shown only if "warps.<name>" also exists in the
 * warps file. The static fields are filled once, when the class is first used, so that must happen
 * after the plugin instance and the config files are set up.
 */
package me.jalrero.signwarper;

import me.jalrero.signwarper.files.FileManager;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandsUtils{
	
	/**
	 * Holds one section per warp under "warps.<name>"; here it is only used to test whether a warp
	 * exists.
	 */
	static FileConfiguration warps = FileManager.getConfigFile("warps").getConfig();
	/**
	 * Holds the ordered warp names under the key "warplist"; it can still name warps whose section
	 * is gone.
	 */
	static FileConfiguration warplist = FileManager.getConfigFile("warplist").getConfig();
	static Main plugin = Main.getInstance();
	
	public static void playTeleportSound (Player teleportedPlayer) {
		// When the config key is false or missing, the call does nothing.
		if (!plugin.getConfig().getBoolean("play-sound-on-teleport-by-command")) {
			return;
		}
		teleportedPlayer.playSound(teleportedPlayer.getLocation(), Sound.ENTITY_ENDERDRAGON_FLAP, 1.0F, 5.0F);
	}
	
	public static void showCommands(CommandSender sender){
	    if(!(sender instanceof Player)){
	    	sender.sendMessage(ChatColor.GOLD + "SignWarper>" + ChatColor.YELLOW + " Version " + ChatColor.BOLD + Messages.SWversion);
	    	sender.sendMessage(ChatColor.GOLD + "*---- SignWarper Console Commands ----*");
	    	sender.sendMessage(ChatColor.YELLOW + "You can use §6/sw §eas alias of §6/signwarper");
	    	sender.sendMessage(ChatColor.YELLOW + "You can see all aliases by typing §6/sw alias");
	    	sender.sendMessage(ChatColor.GOLD + "/sw delwarp <WarpName>§e: Delete a Warp");	
	    	sender.sendMessage(ChatColor.GOLD + "/sw warp <WarpName> <PlayerName>§e: Teleport a player to a warp");
	    	sender.sendMessage(ChatColor.GOLD + "/sw list§e: Show all warps");	
	    	sender.sendMessage(ChatColor.GOLD + "/sw reload§e: Reload configuration file");
	    } else {
		    Player p = (Player) sender;
		    // Players holding none of the three permissions see only the version line; holding any
		    // one of them shows the full staff list.
		    if((!p.hasPermission("signwarper.signwarper")) && (!p.hasPermission("sw.signwarper")) && (!p.hasPermission("sw.sw"))){
		    	p.sendMessage(Messages.prefix + "Version " + ChatColor.BOLD + Messages.SWversion);
		       return;
		    }
	       p.sendMessage(ChatColor.GOLD + "SignWarper>" + ChatColor.YELLOW + " Version " + ChatColor.BOLD + Messages.SWversion);
	       p.sendMessage(ChatColor.GOLD + "*---- SignWarper Staff Commands ----*");
	       p.sendMessage(ChatColor.YELLOW + "You can use §6/sw §eas alias of §6/signwarper");
	       p.sendMessage(ChatColor.YELLOW + "You can see all aliases by typing §6/sw alias");
	       p.sendMessage(ChatColor.GOLD + "/sw setwarp <WarpName>§e: Set or modify a Warp");
	       p.sendMessage(ChatColor.GOLD + "/sw delwarp <WarpName>§e: Delete a Warp");	
	       p.sendMessage(ChatColor.GOLD + "/sw warp <WarpName> [PlayerName]§e: Go to a Warp");
	       p.sendMessage(ChatColor.GOLD + "/sw list§e: Show all warps");	
	       p.sendMessage(ChatColor.GOLD + "/sw reload§e: Reload configuration file");
	    }
	}
	
	public static void showWarpList(Player p, boolean errorMessages){
		if((!p.hasPermission("signwarper.list")) && (!p.hasPermission("sw.list"))){
			if(errorMessages){
				p.sendMessage(Messages.nopex);
			}
			return;
		}
		StringBuilder sb = new StringBuilder();
		// An empty name list needs no further work.
		int cont = warplist.getStringList("warplist").size();
		if(cont == 0){
			p.sendMessage(Messages.prefix + "There are no warps set");
			return;
		}
		// The second count includes only names that still have a section, so a list [spawn, old]
		// with only spawn defined gives 1 and not 2.
		cont = 0;
	 	for(String warp : warplist.getStringList("warplist")){
	 		if(!warps.contains("warps." + warp)){
	 			continue;
	 		}
	 		cont += 1;
	 	}
	 	if(cont == 0){
		 	p.sendMessage(Messages.prefix + "There are no warps set");
		 	return;
	 	}
	    // The count is taken before the names are appended because it appears at the front of the
	    // line.
	    sb.append("§9Warps (" + cont + ") : §b");
	    
		for(String warp : warplist.getStringList("warplist")){
			if(!warps.contains("warps." + warp)){
				continue;
			}
			sb.append(warp + ", ");
		}
	 	// The count check above guarantees that at least one "name, " was appended. Trimming the
	 	// last two characters turns "spawn, shop, " into "spawn, shop" before the final period, so
	 	// the line reads "Warps (2) : spawn, shop.".
	 	sb.setLength(sb.length() - 2);
	    sb.append(".");
	    p.sendMessage(sb.toString());
	}
	
	/**
	 * Same logic as showWarpList, but with no permission check and any CommandSender as the
	 * target.
	 */
	public static void showWarpListToConsole(CommandSender sender){
		StringBuilder sb = new StringBuilder();
		int cont = warplist.getStringList("warplist").size();
		if(cont == 0){
			sender.sendMessage(Messages.prefix + "There are no warps set");
			return;
		}
		cont = 0;
	 	for(String warp : warplist.getStringList("warplist")){
	 		if(!warps.contains("warps." + warp)){
	 			continue;
	 		}
	 		cont += 1;
	 	}
	 	if(cont == 0){
		 	sender.sendMessage(Messages.prefix + "There are no warps set");
		 	return;
	 	}
	    sb.append("§9Warps (" + cont + ") : §b");
	    
		for(String warp : warplist.getStringList("warplist")){
			if(!warps.contains("warps." + warp)){
				continue;
			}
			sb.append(warp + ", ");
		}
	 	sb.setLength(sb.length() - 2);
	    sb.append(".");
	    sender.sendMessage(sb.toString());
	}
}
