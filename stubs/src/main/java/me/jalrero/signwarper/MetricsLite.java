// Stand-in for the usage metrics class that plug-ins copy into their own package: its service
// cannot be reached from here, so it only says that no metrics are sent.
package me.jalrero.signwarper;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
	public MetricsLite(JavaPlugin plugin) {
		System.out.println("[" + plugin.getDescription().getName() + "] MetricsLite stand-in: no usage metrics are sent");
	}
}
