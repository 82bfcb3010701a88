/*
 * Plugin entry point: onEnable publishes the instance, prepares the config and data files, then
 * wires up commands, tab completion, the sign listener, messages and metrics. The order matters
 * because Messages, Events, TabCompletation and CommandsUtils read Main.getInstance() or
 * FileManager configs in their field initialisers.
 */
package me.jalrero.signwarper;

import me.jalrero.signwarper.files.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main instance;
	
	private static String bukkitversion = Bukkit.getBukkitVersion(); // Ej: 1.8.8-R0.1-SNAPSHOT
	
	public static Main getInstance(){
		return instance;
	}
	
	public static String getBukkitVersion(){
		return bukkitversion;
	}

	public void onEnable(){
		instance = this;
		getConfig().options().copyDefaults(true);
		saveConfig();
		FileManager.initFiles();
		saveResource("config.yml", false);
		Bukkit.getServer().getPluginCommand("signwarper").setExecutor(new Commands());
	    Bukkit.getServer().getPluginCommand("sw").setExecutor(new Commands());
		Bukkit.getServer().getPluginCommand("signwarper").setTabCompleter(new TabCompletation());
		Bukkit.getServer().getPluginCommand("sw").setTabCompleter(new TabCompletation());
		getServer().getPluginManager().registerEvents(new Events(), this);
		Messages.loadMessages();
		new MetricsLite(this);
	}
	
	public void onDisable(){
		// Clears the static handle, so getInstance returns null after the plugin is disabled.
		instance = null;
	}
}
