// Stand-in for the Bukkit host: what a block holds; a plain one is no sign.
package org.bukkit.block;

public class BlockState {
}
