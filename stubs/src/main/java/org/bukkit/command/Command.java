// Stand-in for the Bukkit host: a command handed to executors and tab completers.
package org.bukkit.command;

public abstract class Command {
}
