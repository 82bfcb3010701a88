// Stand-in for the Bukkit host: the chat colour codes the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), YELLOW('e'), BOLD('l'), DARK_AQUA('3'), BLUE('9'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}
