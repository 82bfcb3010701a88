// Stand-in for the Bukkit host: a plug-in loaded from plugin.yml on the class path, with its data
// folder and its config.yml, whose defaults are the config.yml in the plug-in's jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	public static JavaPlugin load(Server server, File pluginsFolder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(resource("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = description;
		plugin.dataFolder = new File(pluginsFolder, description.getName());
		return plugin;
	}

	private static InputStream resource(String name) {
		return JavaPlugin.class.getClassLoader().getResourceAsStream(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		config.setDefaults(YamlConfiguration.loadConfiguration(resource("config.yml")));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		// Bukkit also logs a warning when it skips an existing file.
		if (file.exists() && !replace) {
			return;
		}
		try {
			file.getParentFile().mkdirs();
			// A resource missing from the jar is not checked for here; Bukkit rejects it with
			// IllegalArgumentException.
			Files.copy(resource(name), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
