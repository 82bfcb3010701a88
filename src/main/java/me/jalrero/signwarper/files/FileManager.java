/*
 * Holds a shared static list of named config files, which initFiles rebuilds and getConfigFile
 * searches by name.
 */
package me.jalrero.signwarper.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jalrero.signwarper.Main;

public class FileManager {
	
	public static List<ConfigFile> files = new ArrayList<ConfigFile>();
	
	public static void initFiles() {
		// Clearing first keeps repeated calls from adding duplicate entries.
		files.clear();
		files.add(new ConfigFile("warplist", new File(Main.getInstance().getDataFolder(), "warplist.yml")));
		files.add(new ConfigFile("warps", new File(Main.getInstance().getDataFolder(), "WarpsConfig.yml")));
	}
	
	public static ConfigFile getConfigFile(String name) {
		for(ConfigFile f : files) {
			if(Objects.equals(f.getName(), name)) {
				return f;
			}
		}
		// Null means no entry matched, including before initFiles runs.
		return null;
	}

}
