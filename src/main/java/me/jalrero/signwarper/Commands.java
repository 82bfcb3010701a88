/*
 * Handles the signwarper command (label signwarper or sw) by switching on the first argument to
 * set, delete, list or use warps, print aliases, or reload settings. A warp is stored in the
 * "warps" file under warps.<name> as world, x, y, z, yaw and pitch. Its name is also kept in the
 * "warplist" file's string list, so set and delete change and save both files. Teleport paths read
 * the stored location, move the player, and send a notice as a title or a chat line depending on a
 * config flag and Messages.mcversion; most of them then play a sound.
 */
package me.jalrero.signwarper;

import java.util.ArrayList;
import java.util.List;

import me.jalrero.signwarper.files.FileManager;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	/**
	 * Both configurations are fetched once, when the instance is built; every later read and write
	 * in this class goes through these two references, and FileManager's save() writes them to
	 * disk.
	 */
	FileConfiguration config = FileManager.getConfigFile("warps").getConfig();
	FileConfiguration warplist = FileManager.getConfigFile("warplist").getConfig();
	Main main = Main.getInstance();

	/**
	 * Substitutes the $warp, $player and $target placeholders. For example, "$player sent $target
	 * to $warp" with warp "spawn", player "Console" and target "Steve" becomes "Console sent Steve
	 * to spawn". A message with no '$' at all is returned before any placeholder checks run.
	 */
	public String changeParameter(String message, String warp, String player, String target) {
		if (!message.contains("$")) return message;
		if (message.contains("$warp")) {
			message = message.replace("$warp", warp);
		}

		if (message.contains("$player")) {
			message = message.replace("$player", player);
		}

		if (message.contains("$target")) {
			message = message.replace("$target", target);
		}

		return message;
	}

	/**
	 * Substitutes only $warp. Callers pass the warp name as typed, not lowercased, so "Spawn"
	 * shows as typed in the not-exist message.
	 */
	public String setWarp(String message, String warp) {
		if (!message.contains("$warp")) return message;
		return message.replace("$warp", warp);
	}

	/**
	 * cmd is the label the sender typed, so only the two literal labels enter the dispatch. Every
	 * path returns true, so Bukkit never prints a usage text of its own.
	 */
	public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {
		if(cmd.equalsIgnoreCase("signwarper") || cmd.equalsIgnoreCase("sw")) {

			// With no arguments the command list is shown, and control falls past the argument
			// branch to the final return.
			if(args.length == 0) {
				CommandsUtils.showCommands(sender);
			}

			if(args.length >= 1) {
				if(args[0].equalsIgnoreCase("setwarp") || args[0].equalsIgnoreCase("set")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(Messages.prefix+"You must be a player to perform this command");
						return true;
					}

					Player p = (Player) sender;

					// Either of the two permission node families grants access; the same pairing
					// is used for delwarp, warp, list and reload below.
					if(!p.hasPermission("signwarper.setwarp") && !p.hasPermission("sw.setwarp")) {
						Messages.sendNoPexMessage(p);
						return true;
					}

					if(args.length == 1) {
						sender.sendMessage(Messages.prefix+"Specify a name");
						return true;
					}

					// Names are lowercased before use as keys, so "Spawn" and "spawn" name the
					// same warp. The reply below still echoes args[1] with the sender's casing.
					String w = args[1].toLowerCase();

					// A dot would split the name into nested sections of the warps file.
					if(w.contains(".")) {
						sender.sendMessage(Messages.prefix+"Warp names can't contain dots");
						return true;
					}

					Location loc = p.getLocation();

					// Writing the six keys overwrites any warp already saved under this name, so
					// setting an existing name moves it to the player's current position.
					config.set("warps."+w+".world", loc.getWorld().getName());
					config.set("warps."+w+".x", loc.getX());
					config.set("warps."+w+".y", loc.getY());
					config.set("warps."+w+".z", loc.getZ());
					config.set("warps."+w+".yaw", loc.getYaw());
					config.set("warps."+w+".pitch", loc.getPitch());

					// Creates the list key when it is absent so that the warplist file always
					// holds a list once a warp has been set.
					if(!warplist.isSet("warplist")) {
						List<String> warps = new ArrayList<String>();
						warplist.set("warplist", warps);
					}

					// The membership check keeps the name list free of duplicates when an existing
					// warp is moved.
					if(!warplist.getStringList("warplist").contains(w)) {
						// The list from getStringList is edited and then written back with set,
						// which is what stores the change.
						List<String> warps = warplist.getStringList("warplist");
						warps.add(w);
						warplist.set("warplist", warps);
					}

					// Both files are saved only after both in-memory changes are made.
					FileManager.getConfigFile("warps").save();
					FileManager.getConfigFile("warplist").save();

					sender.sendMessage(Messages.prefix+"Warp " + args[1] + " set");

					return true;
				}

				else if(args[0].equalsIgnoreCase("delwarp") || args[0].equalsIgnoreCase("delete")) {
					// Console deletion applies no permission check but otherwise follows the same
					// steps as the player path further down.
					if(!(sender instanceof Player)) {
						if(args.length == 1) {
							sender.sendMessage(Messages.prefix+"Specify a warp");
							CommandsUtils.showWarpListToConsole(sender);
							return true;	
						}

						if(args.length>2) {
							sender.sendMessage(Messages.prefix+"Correct usage: /delwarp <WarpName>");
							return true;
						}

						// A warp counts as existing here when its key holds a configuration
						// section, which a warp created by setwarp does.
						if(config.getConfigurationSection("warps."+args[1].toLowerCase()) != null) {
							String deleting = args[1].toLowerCase();

							// Setting the section to null removes the warp and all six of its
							// keys.
							config.set("warps."+deleting, null);
							
							if(!warplist.isSet("warplist")) {
								List<String> warps = new ArrayList<String>();
								warplist.set("warplist", warps);
							}

							List<String> warps = warplist.getStringList("warplist");

							// remove deletes the first matching entry and does nothing if the name
							// is absent, so deletion still succeeds when the list lacks the name.
							warps.remove(deleting);

							warplist.set("warplist", warps);

							FileManager.getConfigFile("warps").save();
							FileManager.getConfigFile("warplist").save();

							sender.sendMessage(Messages.prefix+"Warp " + args[1] + " deleted successfully");
							return true;
						}

						else {
							sender.sendMessage(setWarp(Messages.notExist, args[1]));
							CommandsUtils.showWarpListToConsole(sender);
							return true;
						}
					}

					Player p = (Player) sender;

					if(!p.hasPermission("signwarper.delwarp") && !p.hasPermission("sw.delwarp")) {
						Messages.sendNoPexMessage(p);
						return true;
					}

					if(args.length == 1) {
						sender.sendMessage(Messages.prefix+"Specify a warp");
						CommandsUtils.showWarpList(p, false);
						return true;
					}

					if(args.length>2) {
						sender.sendMessage(Messages.prefix+"Correct usage: /signwarper delwarp <WarpName>");
						return true;
					}

					String wa = args[1].toLowerCase();

					if(config.getConfigurationSection("warps."+wa) != null) {
						// The player path saves the warps file before editing the list and saves
						// warplist afterwards. The console path saves both at the end, and the
						// resulting files are the same.
						config.set("warps."+wa, null);
						FileManager.getConfigFile("warps").save();

						if(!warplist.isSet("warplist")) {
							List<String> warps = new ArrayList<String>();
							warplist.set("warplist", warps);
						}

						List<String> warps = warplist.getStringList("warplist");

						warps.remove(wa);
						
						warplist.set("warplist", warps);

						FileManager.getConfigFile("warplist").save();

						p.sendMessage(Messages.prefix+"Warp " + args[1] + " deleted successfully");
						return true;
					}

					else {
						p.sendMessage(setWarp(Messages.notExist, args[1]));
						CommandsUtils.showWarpList(p, false);
						return true;
					}
				}

				else if(args[0].equalsIgnoreCase("warp") || args[0].equalsIgnoreCase("go")) {
					if(!(sender instanceof Player)) {
						// The console has no position of its own, so it must name both the warp
						// and the player: exactly three arguments, for example "warp spawn Steve".
						if(args.length != 3) {
							sender.sendMessage(Messages.prefix+"Correct usage: /warp <WarpName> <Player€Name>");
							CommandsUtils.showWarpListToConsole(sender);
							return true;
						}

						// Existence is tested with contains here, unlike the section test used for
						// deletion.
						if(config.contains("warps."+args[1].toLowerCase())) {
							// getPlayer resolves the name against online players and yields null
							// when none matches, which is reported instead of teleporting.
							Player t = Bukkit.getServer().getPlayer(args[2]);
							if(t==null) {
								sender.sendMessage(Messages.prefix+"This player doesn't exist");
								return true;
							}

							String wa = args[1].toLowerCase();
							// The world is looked up by the name stored when the warp was set.
							World w = Bukkit.getServer().getWorld(config.getString("warps."+wa+".world"));
							double x = config.getDouble("warps."+wa+".x");
							double y = config.getDouble("warps."+wa+".y");
							double z = config.getDouble("warps."+wa+".z");

							// Yaw and pitch are used only when both keys are present. Otherwise
							// the four-argument Location gives the default facing of zero yaw and
							// zero pitch.
							if(config.get("warps."+wa+".yaw") != null && config.get("warps."+wa+".pitch") != null) {
								float yaw = (float) config.getDouble("warps."+wa+".yaw");
								float pitch = (float) config.getDouble("warps."+wa+".pitch");
								t.teleport(new Location(w, x, y, z, yaw, pitch));
							}

							else {
								t.teleport(new Location(w, x, y, z));
							}

							// With the title flag on, 1.8 servers get fixed packet titles through
							// Title with fade timings of 10, 40 and 20 ticks. Versions 1.9 to 1.11
							// get the configurable title and subtitle through Player.sendTitle,
							// and any other version falls back to chat. With the flag off, chat is
							// always used.
							if(main.getConfig().getBoolean("send-title-on-teleport-by-command")) {
								if(Messages.mcversion.startsWith("1.8")) {	
									Title.sendTitle(t, PacketPlayOutTitle.EnumTitleAction.TITLE, "§bTeleporting to... §9" + args[1], 10, 40, 20);
									Title.sendTitle(t, PacketPlayOutTitle.EnumTitleAction.SUBTITLE, "§bforced by Console", 10, 40, 20);
								}
								else if(Messages.mcversion.startsWith("1.9") || Messages.mcversion.startsWith("1.10") || Messages.mcversion.startsWith("1.11")) {
									// The console runs as $player, the warp name as typed fills
									// $warp, and the moved player's name fills $target.
									t.sendTitle(changeParameter(Messages.titleTeleportedByConsole, args[1], "Console", t.getName()), changeParameter(Messages.subtitleTeleportedByConsole, args[1], "Console", t.getName()));
								}
								else {
									t.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedByConsole, args[1], "Console", t.getName()));
								}
							}

							else {
								t.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedByConsole, args[1], "Console", t.getName()));
							}

							CommandsUtils.playTeleportSound(t);
							// The console also gets a confirmation naming the moved player.
							sender.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedPlayerTo, args[1], "Console", t.getName()));
							return true;
						}

						else {
							sender.sendMessage(setWarp(Messages.notExist, args[1]));
							CommandsUtils.showWarpListToConsole(sender);
							return true;
						}
					}

					Player p = (Player) sender;

					// Permission tiers: warp.others allows an optional target player, plain warp
					// allows only self-teleport, and anyone with neither gets the no-permission
					// message.
					if(p.hasPermission("signwarper.warp.others") || p.hasPermission("sw.warp.others")) {
						if(args.length == 1) {
							sender.sendMessage(Messages.prefix+"Specify a warp");
							CommandsUtils.showWarpList(p, false);
							return true;
						}

						// This tier accepts two or three arguments. Together with the checks
						// above, both of those counts reach a return in the branches below.
						if(args.length>3) {
							sender.sendMessage(Messages.prefix+"Correct usage: /warp <WarpName> [PlayerName]");
							return true;
						}

						if(config.contains("warps."+args[1].toLowerCase())) {
							if(args.length == 3) {
								Player t = Bukkit.getServer().getPlayer(args[2]);
								if(t==null) {
									sender.sendMessage(Messages.prefix+"This player doesn't exist");
									return true;
								}

								String wa = args[1].toLowerCase();
								World w = Bukkit.getServer().getWorld(config.getString("warps."+wa+".world"));
								double x = config.getDouble("warps."+wa+".x");
								double y = config.getDouble("warps."+wa+".y");
								double z = config.getDouble("warps."+wa+".z");

								if(config.get("warps."+wa+".yaw") != null && config.get("warps."+wa+".pitch") != null) {
									float yaw = (float) config.getDouble("warps."+wa+".yaw");
									float pitch = (float) config.getDouble("warps."+wa+".pitch");
									t.teleport(new Location(w, x, y, z, yaw, pitch));
								}

								else {
									t.teleport(new Location(w, x, y, z));
								}

								// This reference comparison of the two names chooses the
								// self-teleport messages and returns without sending the sender a
								// separate confirmation.
								if(t.getName() == p.getName()) {
									if(main.getConfig().getBoolean("send-title-on-teleport-by-command")) {
										if(Messages.mcversion.startsWith("1.9") || Messages.mcversion.startsWith("1.10") || Messages.mcversion.startsWith("1.11")) {
											t.sendTitle(changeParameter(Messages.titleTeleportedTo, args[1], p.getName(), t.getName()), changeParameter(Messages.subtitleTeleportedTo, args[1], p.getName(), t.getName()));
										}
										else if(Messages.mcversion.startsWith("1.8")) {
											Title.sendTitle(t, PacketPlayOutTitle.EnumTitleAction.TITLE, "§bTeleporting to...", 10, 40, 20);
											Title.sendTitle(t, PacketPlayOutTitle.EnumTitleAction.SUBTITLE, "§9" + args[1], 10, 40, 20);
										}
										else {
											t.sendMessage(Messages.prefix +changeParameter(Messages.messageTeleportedTo, args[1], p.getName(), t.getName()));
										}
									}
									else {
										t.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedTo, args[1], p.getName(), t.getName()));
									}
									CommandsUtils.playTeleportSound(t);
									return true;
								}

								// A player moved by someone else gets the "teleported by player"
								// texts, with the sender's name as $player.
								if(main.getConfig().getBoolean("send-title-on-teleport-by-command")) {
									if(Messages.mcversion.startsWith("1.9") || Messages.mcversion.startsWith("1.10") || Messages.mcversion.startsWith("1.11")) {
										t.sendTitle(changeParameter(Messages.titleTeleportedByPlayer, args[1], p.getName(), t.getName()), changeParameter(Messages.subtitleTeleportedByPlayer, args[1], p.getName(), t.getName()));
									}
									else if(Messages.mcversion.startsWith("1.8")) {	
										Title.sendTitle(t, PacketPlayOutTitle.EnumTitleAction.TITLE, "§bTeleporting to... §9" + args[1], 10, 40, 20);
										Title.sendTitle(t, PacketPlayOutTitle.EnumTitleAction.SUBTITLE, "§bforced by " + p.getName(), 10, 40, 20);
									}
									else {
										t.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedByPlayer, args[1], p.getName(), t.getName()));
									}
								}

								else {
									t.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedByPlayer, args[1], p.getName(), t.getName()));
								}

								CommandsUtils.playTeleportSound(t);
								// The sender is then told which player they moved and where.
								p.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedPlayerTo, args[1], p.getName(), t.getName()));
								return true;
							}

							else if(args.length == 2) {
								String wa = args[1].toLowerCase();
								World w = Bukkit.getServer().getWorld(config.getString("warps."+wa+".world"));
								double x = config.getDouble("warps."+wa+".x");
								double y = config.getDouble("warps."+wa+".y");
								double z = config.getDouble("warps."+wa+".z");

								if(config.get("warps."+wa+".yaw") != null && config.get("warps."+wa+".pitch") != null) {
									float yaw = (float) config.getDouble("warps."+wa+".yaw");
									float pitch = (float) config.getDouble("warps."+wa+".pitch");
									p.teleport(new Location(w, x, y, z, yaw, pitch));
								}

								else {
									p.teleport(new Location(w, x, y, z));
								}

								if(main.getConfig().getBoolean("send-title-on-teleport-by-command")) {
									if(Messages.mcversion.startsWith("1.9") || Messages.mcversion.startsWith("1.10") || Messages.mcversion.startsWith("1.11")) {
										p.sendTitle(changeParameter(Messages.titleTeleportedTo, args[1], p.getName(), p.getName()), changeParameter(Messages.subtitleTeleportedTo, args[1], p.getName(), p.getName()));
									}
									else if(Messages.mcversion.startsWith("1.8")) {
										Title.sendTitle(p, PacketPlayOutTitle.EnumTitleAction.TITLE,  "§bTeleporting to...", 10, 40, 20);
										Title.sendTitle(p, PacketPlayOutTitle.EnumTitleAction.SUBTITLE, "§9" + args[1], 10, 40, 20);
									}
									else {
										p.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedTo, args[1], p.getName(), p.getName()));
									}
								}

								else {
									p.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedTo, args[1], p.getName(), p.getName()));
								}

								CommandsUtils.playTeleportSound(p);
								return true;
							}
						}

						else {
							sender.sendMessage(setWarp(Messages.notExist, args[1]));

							// Here the warp list is shown only to senders who also hold a list
							// permission; the other not-exist replies show it unconditionally.
							if(p.hasPermission("signwarper.list") || p.hasPermission("sw.list")) {
								CommandsUtils.showWarpList(p, false);
							}
							return true;
						}
					}

					else if(p.hasPermission("signwarper.warp") || p.hasPermission("sw.warp")) {
						if(args.length == 1) {
							sender.sendMessage(Messages.prefix+"Specify a warp");
							CommandsUtils.showWarpList(p, false);
							return true;
						}

						if(args.length>2) {
							sender.sendMessage(Messages.prefix+"Correct usage: /warp <WarpName>");
							return true;
						}

						String wa = args[1].toLowerCase();

						if(config.contains("warps."+wa)) {
							World w = Bukkit.getServer().getWorld(config.getString("warps."+wa+".world"));
							double x = config.getDouble("warps."+wa+".x");
							double y = config.getDouble("warps."+wa+".y");
							double z = config.getDouble("warps."+wa+".z");

							if(config.get("warps."+wa+".yaw") != null && config.get("warps."+wa+".pitch") != null) {
								float yaw = (float) config.getDouble("warps."+wa+".yaw");
								float pitch = (float) config.getDouble("warps."+wa+".pitch");
								p.teleport(new Location(w, x, y, z, yaw, pitch));
							}

							else {
								p.teleport(new Location(w, x, y, z));
							}

							if(main.getConfig().getBoolean("send-title-on-teleport-by-command")) {
								if(Messages.mcversion.startsWith("1.9") || Messages.mcversion.startsWith("1.10") || Messages.mcversion.startsWith("1.11")) {
									p.sendTitle(changeParameter(Messages.titleTeleportedTo, args[1], p.getName(), p.getName()), changeParameter(Messages.subtitleTeleportedTo, args[1], p.getName(), p.getName()));
								}
								else if(Messages.mcversion.startsWith("1.8")) {
									Title.sendTitle(p, PacketPlayOutTitle.EnumTitleAction.TITLE, "§bTeleporting to...", 10, 40, 20);
									Title.sendTitle(p, PacketPlayOutTitle.EnumTitleAction.SUBTITLE, "§9" + args[1], 10, 40, 20);
								}
								else {
									p.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedTo, args[1], p.getName(), p.getName()));
								}
							}

							else {
								p.sendMessage(Messages.prefix + changeParameter(Messages.messageTeleportedTo, args[1], p.getName(), p.getName()));
							}

							CommandsUtils.playTeleportSound(p);
							return true;
						}

						else {
							sender.sendMessage(setWarp(Messages.notExist, args[1]));
							CommandsUtils.showWarpList(p, false);
							return true;
						}
					}

					else {
						Messages.sendNoPexMessage(p);
						return true;
					}
				}

				else if(args[0].equalsIgnoreCase("list")) {

					// The console and players get different list views; players' calls pass true
					// here, while the error paths above pass false.
					if(!(sender instanceof Player)) {
						CommandsUtils.showWarpListToConsole(sender);
					}

					else {
						CommandsUtils.showWarpList((Player) sender,  true);
					}
					return true;
				}

				else if(args[0].equalsIgnoreCase("alias")) {
					// A player holding none of the three nodes gets no reply at all. The console
					// always sees the alias list.
					if(sender instanceof Player && (!((Player) sender).hasPermission("signwarper.signwarper") 
							&& !((Player) sender).hasPermission("sw.sw") && !((Player) sender).hasPermission("sw.signwarper"))) {
						return true;
					}

					sender.sendMessage("§6*--- SignWarper Command Aliases ---*");
					sender.sendMessage("§e/signwarper §calias: §e/sw");
					sender.sendMessage("§e/sw warp §calias: §e/sw go §cand §e/sw warp");
					sender.sendMessage("§e/sw setwarp §calias: §e/sw set §cand §e/sw setwarp");
					sender.sendMessage("§e/sw delwarp §calias: §e/sw delete §cand §e/sw delwarp");
					sender.sendMessage("§e/sw reload §calias: §e/sw rl");
					return true;
				}

				else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
					// Only players are permission-checked; the console can always reload.
					if(sender instanceof Player && !((Player) sender).hasPermission("signwarper.reload") && !((Player) sender).hasPermission("sw.reload")) {
						Messages.sendNoPexMessage((Player) sender);
						return true;
					}

					// Only the plugin's main config and the messages are reloaded, and any
					// exception from either becomes a single error line. The warps and warplist
					// objects held in the fields are not re-read.
					try {
						main.reloadConfig();
						Messages.loadMessages();
						sender.sendMessage(Messages.prefix+"Config file has been reloaded");
					}

					catch(Exception e) {
						sender.sendMessage(Messages.prefixErr+"ERROR - Couldn't reload config file");
					}
				}

				else {
					// An unrecognised first argument shows the command list instead of an error.
					CommandsUtils.showCommands(sender);
				}
			}
		}

		// Reached after the no-argument, unknown-subcommand and reload paths; the label was
		// already matched by Bukkit's dispatch, so true is returned regardless.
		return true;
	}
}
