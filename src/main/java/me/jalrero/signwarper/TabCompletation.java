/*
 * Completes /sw and /signwarper arguments. The first argument gets subcommand names. The second
 * gets warp names after go, warp, delwarp or delete. The third gets online player names after go
 * or warp. Players need one of three permissions to get any suggestions, while the console always
 * gets them. A single static list is cleared, refilled and returned directly on each call, so
 * every instance and caller shares it.
 */
package me.jalrero.signwarper;

import java.util.ArrayList;
import java.util.List;

import me.jalrero.signwarper.files.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class TabCompletation implements TabCompleter {
  
	FileConfiguration wlist = FileManager.getConfigFile("warplist").getConfig();
	FileConfiguration warps = FileManager.getConfigFile("warps").getConfig();
	/**
	 * Static, so the results of the last completion stay in it until the next call clears them.
	 */
	static List<String> tabComplete = new ArrayList<>();
	private boolean isPlayer = false;
	Main plugin = Main.getInstance();
	
	public List<String> sendTabOnSW(List<String> list) {
		list.add("warp");
		list.add("setwarp");
		list.add("list");
		list.add("delwarp");
		list.add("reload");
		list.add("alias");
		return list;
		    }
	public List<String> sendTabOnSW_console(List<String> list) {
		list.add("warp");
		list.add("list");
		list.add("delwarp");
		list.add("reload");
		list.add("alias");
		return list;
	}
	
	public List<String> sendWarpList(List<String> list) {
	    for(String warp : wlist.getStringList("warplist")){
	    	// Skips names already in the list and names whose section in warps is gone.
	    	if(!list.contains(warp) && warps.contains("warps." + warp)){
	            list.add(warp);	
	    	}
	    }
	    return list;
	}
	
  	public List<String> onTabComplete(CommandSender sender, Command command, String cmd, String[] args) {
  		// Returning null lets the server fall back to its default completion.
  		if ((!cmd.equalsIgnoreCase("sw")) && (!cmd.equalsIgnoreCase("signwarper"))) {
  			return null;
  		}
  		isPlayer = false;
  		if(sender instanceof Player) {
  			isPlayer = true;  
  		}

  		if(isPlayer) {
  			if((!((Player)sender).hasPermission("signwarper.signwarper")) && (!((Player)sender).hasPermission("sw.signwarper")) && (!((Player)sender).hasPermission("sw.sw"))) {
  				return null;
  			}
  		}
  		
  		if (args.length == 1) {
  			tabComplete.clear();
  	      
  			// Only the first letter is checked, so "gx" still offers "go", and "s" offers
  			// "setwarp" only to players. An empty first argument, or a letter matching none of
  			// these, gets the full subcommand list for the sender type.
  			if(args[0].startsWith("g")) {
  				tabComplete.add("go");
  				return tabComplete;
  			}
  			if(args[0].startsWith("w")) {
  				tabComplete.add("warp");
  				return tabComplete;
  			}
  			if(args[0].startsWith("s") && sender instanceof Player) {
  				tabComplete.add("setwarp");
  				return tabComplete;
  			}
  			if(args[0].startsWith("l")) {
  				tabComplete.add("list");
  				return tabComplete;
  			} 
  			if(args[0].startsWith("d")) {
  				tabComplete.add("delwarp");
  				return tabComplete;
  			} 
  			if(args[0].startsWith("a")) {
  				tabComplete.add("alias");
  				return tabComplete;
  			}
  			if(args[0].startsWith("r")) {
  				tabComplete.add("reload");
  				return tabComplete;
  			} 

  		    if(isPlayer) {
  		    	sendTabOnSW(tabComplete); // Sender is a Player
  		    } else {
  		    	sendTabOnSW_console(tabComplete); // Sender is the Console
  		    }
  			return tabComplete;
  		} else if (args.length == 2){ 
  			tabComplete.clear();
		    if((args[0].equalsIgnoreCase("go")) || (args[0].equalsIgnoreCase("warp"))){
		    	if(args[1].length() == 0){ 
		    		sendWarpList(tabComplete);
		    		return tabComplete;
		    	} 
		    	if(args[1].length() >= 1){
		    		for(String warp : wlist.getStringList("warplist")){
		    			// The prefix match on warp names is case-sensitive, unlike the player-name
		    			// match below.
		    			if(!tabComplete.contains(warp) && warp.startsWith(args[1]) && warps.contains("warps." + warp)){
		    				tabComplete.add(warp);
		    			}
		    		}
		    		return tabComplete;
		    	}
		    // Para /sw delwarp
		    } else if ((args[0].equalsIgnoreCase("delwarp")) || (args[0].equalsIgnoreCase("delete"))){
		    	// Cuando 2 args son vacíos [delwarp]
		    	if(args[1].length() == 0){ 
		    		sendWarpList(tabComplete);
		    		return tabComplete;
		    	} 
		    	// Cuando 2 args tienen valor [delwarp costa] 
		    	if(args[1].length() >= 1){
		    		for(String warp : wlist.getStringList("warplist")){
		    			// Unlike the warp branch, delete suggestions do not require a section in
		    			// warps, so listed names whose data is gone can still be completed.
		    			if(!tabComplete.contains(warp) && warp.startsWith(args[1])){
		    				tabComplete.add(warp);
		    			}
		    		}
		    		return tabComplete;
		    	}
		    }
  		} else if(args.length == 3) {
  			tabComplete.clear();
			if ((args[0].equalsIgnoreCase("go")) || (args[0].equalsIgnoreCase("warp"))) {
				// An empty third argument offers every online player. Otherwise names are matched
				// by lowercase prefix, so "al" matches a player named "Alex".
				for (Player player : Bukkit.getServer().getOnlinePlayers()) {
	        		if (args[2].length() == 0) { 
	        			tabComplete.add(player.getName());
	        		} else if (args[2].length() >= 1) {
	        			if (player.getName().toLowerCase().startsWith(args[2].toLowerCase())) {
	        				tabComplete.add(player.getName());
	        			}
	        		}
				}
			} 
		} else {
			// Four or more arguments give an empty list.
			tabComplete.clear();
		}
  		return tabComplete;
	}
}
