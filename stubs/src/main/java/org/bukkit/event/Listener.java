// Bukkit API stand-in: an object whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
