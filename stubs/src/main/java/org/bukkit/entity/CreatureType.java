// Bukkit API stand-in: the mobs that a world can spawn.
package org.bukkit.entity;

public enum CreatureType {
	CHICKEN, COW, CREEPER, GHAST, PIG, SHEEP, SKELETON, SLIME, SPIDER, SQUID, WOLF, ZOMBIE
}
