// Stand-in for the Bukkit host: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
	ENTITY_ENDERDRAGON_FLAP
}
