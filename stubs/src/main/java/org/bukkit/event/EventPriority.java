// Bukkit API stand-in: the priorities that an event handler can name.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
