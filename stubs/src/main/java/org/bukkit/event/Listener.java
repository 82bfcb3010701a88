// Stand-in for the Bukkit host: a holder of event handler methods.
package org.bukkit.event;

public interface Listener {
}
