// Stand-in for the Bukkit host: the server in use and its version, set by -Dbukkit.version.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static String getBukkitVersion() {
		return System.getProperty("bukkit.version", "1.11.2-R0.1-SNAPSHOT");
	}
}
