package me.jalrero.signwarper.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
	
	private String name;
	private File file;
	private FileConfiguration config;
	
	/**
	 * Loads the file once; every caller of getConfig shares that one configuration. A missing file
	 * is written empty.
	 */
	public ConfigFile(String name, File file) {
		this.name = name;
		this.file = file;
		this.config = YamlConfiguration.loadConfiguration(file);
		if(!file.exists()) {
			save();
		}
	}
	
	public String getName() {
		return name;
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	/**
	 * Writes the configuration back to its file; the server's save makes the folder when needed.
	 */
	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
