/*
 * Holds the plugin's chat and title texts as static strings read from config.yml, with & colour
 * codes turned into section signs. loadMessages must run after the config exists, and again
 * whenever those keys should be re-read; until it runs, the text fields are null. SWversion and
 * mcversion are set when the class loads, so Main.getInstance() must already be non-null at that
 * point.
 */
package me.jalrero.signwarper;

import org.bukkit.entity.Player;

public class Messages {
	
    private static Main plugin = Main.getInstance();
    
    public static boolean sendNopex = false;
	  
	public static String setColors(String s) {
		if(!s.contains("&")) {
			return s;
		}
		s = s.replace("&", "§");
		return s;
	}
	  
	/**
	 * Fetches a config string and converts its colour codes.
	 */
	public static String getMessage(String name) {
		return setColors(plugin.getConfig().getString(name));
	}
	
	public static String SWversion = Main.getInstance().getDescription().getVersion();
	public static String mcversion = Main.getBukkitVersion();
	   
    public static String prefix;
    public static String prefixErr;
    public static String nopex;
    public static String notExist;
    public static String messageTeleportedTo;
    public static String messageTeleportedByPlayer;
    public static String messageTeleportedByConsole;
    public static String messageTeleportedPlayerTo;
    public static String titleTeleportedTo;
    public static String titleTeleportedPlayerTo;
    public static String titleTeleportedByPlayer;
    public static String titleTeleportedByConsole;
    public static String subtitleTeleportedTo;
    public static String subtitleTeleportedPlayerTo;
    public static String subtitleTeleportedByPlayer;
    public static String subtitleTeleportedByConsole;
  
    public static void loadMessages() {
	  	  // This flag decides whether sendNoPexMessage sends anything at all.
	  	  sendNopex = plugin.getConfig().getBoolean("send-error-no-permission-message");
	      prefix = getMessage("message-chat-prefix");
		  prefixErr = getMessage("message-chat-error-prefix");
	      // The two error texts are stored with the error prefix already attached, so callers send
	      // them as they are.
	      nopex = prefixErr + getMessage("message-chat-error-no-permission");
	      notExist = prefixErr + getMessage("message-chat-error-warp-not-exist");
	      messageTeleportedTo = getMessage("message-chat-teleported-to");
	      messageTeleportedByPlayer = getMessage("message-chat-teleported-by-player");
	      messageTeleportedByConsole = getMessage("message-chat-teleported-by-console");
	      messageTeleportedPlayerTo = getMessage("message-chat-teleported-player-to");
	      titleTeleportedTo = getMessage("message-title-teleported-to");
	      subtitleTeleportedTo = getMessage("message-subtitle-teleported-to");
	      titleTeleportedByPlayer = getMessage("message-title-teleported-by-player");
	      subtitleTeleportedByPlayer = getMessage("message-subtitle-teleported-by-player");
	      titleTeleportedByConsole = getMessage("message-title-teleported-by-console");
	      subtitleTeleportedByConsole = getMessage("message-subtitle-teleported-by-console");
	}
    
    public static void sendNoPexMessage(Player p) {
    	if(!sendNopex) {
    		return;
    	}
        p.sendMessage(nopex);
    }
}
