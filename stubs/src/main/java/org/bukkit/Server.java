// Stand-in for the Bukkit host: one running server, with its players, worlds, sign blocks, the
// plug-in's commands and listeners, and the console lines that drive them.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> System.out.println(message);
	private JavaPlugin plugin;

	/** Loads the plug-in of plugin.yml, with its data folder in pluginsFolder, and enables it. */
	public void enable(File pluginsFolder) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		plugin = JavaPlugin.load(this, pluginsFolder);
		for (String name : plugin.getDescription().getCommands()) {
			commands.put(name.toLowerCase(), new PluginCommand());
		}
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	public PluginCommand getPluginCommand(String name) {
		// Finds only the names that enable registered; Bukkit's command map also holds plugin.yml
		// aliases.
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		// Here only an exact name, ignoring case, finds a player; CraftBukkit then falls back to a
		// player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/** Takes one console line: join, perm, as, sign, click, tab, or a console command. */
	public void handle(String line) {
		String[] words = line.split(" ");
		try {
			switch (words[0]) {
			case "":
				break;
			case "join":
				World world = worlds.computeIfAbsent(words[2], World::new);
				Location at = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]),
						words.length > 7 ? Float.parseFloat(words[6]) : 0, words.length > 7 ? Float.parseFloat(words[7]) : 0);
				if (players.containsKey(words[1].toLowerCase())) {
					player(words[1]).teleport(at);
				} else {
					players.put(words[1].toLowerCase(), new CraftPlayer(words[1], at));
				}
				break;
			case "perm":
				player(words[1]).addPermission(words[2]);
				break;
			case "as":
				dispatch(player(words[1]), line.split(" ", 3)[2]);
				break;
			case "sign":
				String[] given = line.split(" ", 6)[5].split("\\|", -1);
				String[] lines = new String[4];
				for (int i = 0; i < 4; i++) {
					lines[i] = i < given.length ? given[i] : "";
				}
				SignChangeEvent change = new SignChangeEvent(player(words[1]), lines);
				pluginManager.callEvent(change);
				block(words).setState(new Sign(change.getLines()));
				player(words[1]).print("sign " + words[2] + " " + words[3] + " " + words[4] + ": " + String.join("|", change.getLines()));
				break;
			case "click":
				pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block(words)));
				break;
			case "tab":
				String[] parts = line.split(" ", 3);
				String[] typed = parts[2].split(" ", -1);
				PluginCommand command = getPluginCommand(typed[0]);
				CommandSender sender = parts[1].equals("console") ? console : player(parts[1]);
				System.out.println(command == null ? null : command.tabComplete(sender, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
				break;
			default:
				dispatch(console, line);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private CraftPlayer player(String name) {
		CraftPlayer player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " is online");
		}
		return player;
	}

	/** The block at words 2-4 (x y z) in the world of the player named by word 1. */
	private Block block(String[] words) {
		String key = player(words[1]).getLocation().getWorld().getName() + " " + words[2] + " " + words[3] + " " + words[4];
		return blocks.computeIfAbsent(key, k -> new Block());
	}
}
