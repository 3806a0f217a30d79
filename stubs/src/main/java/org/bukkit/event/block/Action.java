// Bukkit API stand-in: what a player did with the item in hand.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR
}
